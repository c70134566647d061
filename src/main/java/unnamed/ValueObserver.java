/*
 * A callback interface whose setValue receives the ObservedValue that was set.
 */
package unnamed;

/** A node told each time the observed value is set. */
public interface ValueObserver {
    void setValue(ObservedValue value);
}
