/*
 * Told each new value of an observed state.
 */
package unnamed;

/** Observes a live value. */
public interface StateListener {
    void onStateChanged(Object state);
}
