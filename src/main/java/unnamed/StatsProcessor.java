/*
 * Holds one single-thread executor, so stats tasks submitted to it run one at a time in the order
 * they were submitted.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread that turns a peer connection's WebRTC stats reports into call statistics. */
public class StatsProcessor {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
