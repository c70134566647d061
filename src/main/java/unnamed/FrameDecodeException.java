/*
 * A decode error for one frame, carrying a message and its cause.
 */
package unnamed;

public final class FrameDecodeException extends DecodeError {
    public FrameDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
