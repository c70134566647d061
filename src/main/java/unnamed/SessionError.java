package unnamed;

/** The error of a DRM session that could not be opened. */
public class SessionError extends DataHolder {
    public SessionError(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
