/*
 * Checked exception carrying a player error's type and numeric code alongside the underlying
 * cause.
 */
package unnamed;

/** A player error: type (2 unexpected), cause and error code (e.g. 1003 timeout). */
public final class PlaybackError extends Exception {
    public final int type;
    public final int errorCode;

    public PlaybackError(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
