/*
 * Wraps an IOException in a RuntimeException, so callers need not declare it.
 */
package unnamed;

import java.io.IOException;

public final class IoErrors {
    /** An I/O error where none can happen (an in-memory stream) is a bug: rethrown unchecked. */
    public static void onError(IOException e) {
        throw new RuntimeException(e);
    }
}
