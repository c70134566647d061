/*
 * Wraps a store cleanup as a Runnable so it can be passed to code that takes tasks, such as
 * advance.
 */
package unnamed;

/** A task for a store's critical section; kind 1 cleans the store up. */
public final class ProgressTask implements Runnable {
    public final ProgressChecker store;
    public final int kind;

    public ProgressTask(ProgressChecker store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.cleanUp();
    }
}
