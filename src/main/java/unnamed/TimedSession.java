/*
 * A session clock that can be moved to a given time in milliseconds.
 */
package unnamed;

/** A session whose clock can be set. */
public interface TimedSession {
    void setTime(long timeMillis);
}
