/*
 * Adds no behavior and passes the cause and error code straight to DrmSessionException.
 */
package unnamed;

/** The error of a DRM session that could not be opened. */
public class SessionError extends DrmSessionException {
    public SessionError(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
