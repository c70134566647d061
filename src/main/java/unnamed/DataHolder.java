package unnamed;

import java.io.IOException;

/** A DRM session's error, with its player error code. */
public class DataHolder extends IOException {
    public final int errorCode;

    public DataHolder(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
