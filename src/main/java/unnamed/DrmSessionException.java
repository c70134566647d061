/*
 * An IOException that keeps the failure's cause together with a numeric error code, which is set
 * once at construction.
 */
package unnamed;

import java.io.IOException;

/** A DRM session's error, with its player error code. */
public class DrmSessionException extends IOException {
    public final int errorCode;

    public DrmSessionException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
