/*
 * Funnels every submitted task onto one background thread, so tasks run one at a time in the order
 * they arrive.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A crash-reporter worker's serial executor. */
public final class WorkerExecutor implements Executor {
    private final ExecutorService service = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
