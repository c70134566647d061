/*
 * A process-wide loader state that lets observers wait for loading to finish. Observers registered
 * before state 1 are queued. setState(1) takes all of them under the lock and calls them outside
 * it, so each is told once, and observers registered later are told at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The emoji data loader's state: 0 loading, 1 loaded, 2 failed. */
public final class InitializationTracker {
    private static final InitializationTracker INSTANCE = new InitializationTracker();
    private final List<ReadyObserver> observers = new ArrayList<>();
    private int state;

    public static InitializationTracker get() {
        return INSTANCE;
    }

    public synchronized int getState() {
        return state;
    }

    /** An observer registered after loading is told at once. */
    public void register(ReadyObserver observer) {
        synchronized (this) {
            // Failed (2) also queues, so after a failure observers keep waiting for a later
            // success.
            if (state != 1) {
                observers.add(observer);
                return;
            }
        }
        observer.onInitialized();
    }

    public void setState(int state) {
        List<ReadyObserver> ready;
        synchronized (this) {
            this.state = state;
            if (state != 1) {
                return;
            }
            ready = new ArrayList<>(observers);
            observers.clear();
        }
        for (ReadyObserver observer : ready) {
            observer.onInitialized();
        }
    }
}
