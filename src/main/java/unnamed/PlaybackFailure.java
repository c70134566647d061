/*
 * IOException for RTSP failures, built either from a message or by wrapping a cause.
 */
package unnamed;

import java.io.IOException;

/** An RTSP session failed, e.g. "DESCRIBE 404". */
public class PlaybackFailure extends IOException {
    public PlaybackFailure(String message) {
        super(message);
    }

    public PlaybackFailure(Throwable cause) {
        super(cause);
    }
}
