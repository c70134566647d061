/*
 * Reason subtype carrying one immutable integer code set at construction.
 */
package unnamed;

public final class ReasonCode extends Reason {

  public final int code;

  public ReasonCode(int code) {
    super();
    this.code = code;
  }
}
