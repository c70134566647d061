/*
 * Pairs a monitor object with a counter; begin only increments the counter.
 */
package unnamed;

/** Guards work with lock; begin marks the work as begun. */
public class LockHolder {
    public final Object lock = new Object();
    public int begun;

    public void begin() {
        begun++;
    }
}
