/*
 * A plain mutable record; a new one starts with no error, zero failures and zero default retries.
 */
package unnamed;

import java.io.IOException;

/** A running load: its last error, how often it failed, and its default retry allowance. */
public final class ChunkState {
    /** Failures allowed before the error is thrown, when the policy gives none. */
    public int defaultMinRetryCount;
    /** Failures so far. */
    public int errorCount;
    public IOException error;
}
