/*
 * Exception that pairs an integer error code with its underlying cause.
 */
package unnamed;

public final class ErrorWithCode extends Exception {
  public final int errorCode;

  public ErrorWithCode(int errorCode, Exception cause) {
    super(cause);
    this.errorCode = errorCode;
  }
}
