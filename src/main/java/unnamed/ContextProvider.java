/*
 * An immutable holder; the context is kept as a plain Object and set once in the constructor.
 */
package unnamed;

/** Holds the context a delegate builds its resource from. */
public class ContextProvider {
    public final Object context;

    public ContextProvider(Object context) {
        this.context = context;
    }
}
