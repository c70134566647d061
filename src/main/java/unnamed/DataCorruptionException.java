/*
 * Signals unreadable store contents as an IOException, so it follows the store's normal I/O
 * failure paths with its cause kept.
 */
package unnamed;

import java.io.IOException;

/** A store's file could not be read as its value. */
public final class DataCorruptionException extends IOException {
    public DataCorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
