/*
 * An immutable pair of an error code and a message, set once in the constructor.
 */
package unnamed;

/** A recognition-service error (code, message). */
public final class ServiceError {
    public final int code;
    public final String message;

    public ServiceError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
