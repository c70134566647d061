/*
 * An immutable holder of an untyped context object, set once at construction.
 */
package unnamed;

/** Holds the context a component is built from. */
public class ContextSource {
    public final Object context;

    public ContextSource(Object context) {
        this.context = context;
    }
}
