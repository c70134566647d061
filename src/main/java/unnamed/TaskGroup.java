/*
 * Holds only the executor, fixed at construction because the field is final.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Tasks that TaskDispatcher's group scheduler runs one after another on executor. */
public final class TaskGroup {
    public final Executor executor;

    public TaskGroup(Executor executor) {
        this.executor = executor;
    }
}
