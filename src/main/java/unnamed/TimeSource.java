/*
 * A source of the current time as a long count of milliseconds.
 */
package unnamed;

/** A clock in milliseconds: wall time or time since boot. */
public interface TimeSource {
    long currentTime();
}
