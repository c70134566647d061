/*
 * Keeps the factory it delegates to, typed as Object.
 */
package unnamed;

/** Wraps the factory it delegates to. */
public class FactoryWrapper {
    public final Object delegate;

    public FactoryWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
