/*
 * Holds a single result, set by compare-and-set from null and awaited on the object's monitor. A
 * completer sets value through HELPER, then calls complete to wake threads blocked in get.
 */
package unnamed;

/** A future completed once: value is null until set (NULL_VALUE stands for a null result). */
public class FutureBase {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper HELPER = new AtomicHelper();

    public volatile Object value;

    public static class AtomicHelper {
        public synchronized boolean compareAndSetValue(FutureBase future, Object expect, Object update) {
            // Compares by reference, so only the first update from null succeeds.
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    /** Wakes the threads waiting for the future. */
    public static void complete(FutureBase future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public synchronized Object get() throws InterruptedException {
        // Loops because wait can return before any value is set.
        while (value == null) {
            wait();
        }
        // A stored Throwable is returned as the value; get does not throw it.
        return value == NULL_VALUE ? null : value;
    }
}
