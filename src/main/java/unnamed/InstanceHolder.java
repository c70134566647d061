/*
 * Keeps one object for later lookup; it is set once and never changed.
 */
package unnamed;

/** Holds one instance (here the application context). */
public final class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }
}
