/*
 * Reads the provider's context once at construction, so assigning a new context to the provider
 * later is not seen here.
 */
package unnamed;

/** A value built from a context provider; context is the provider's context. */
public class ComposeResult {
    public final Object context;

    public ComposeResult(ContextProvider provider) {
        this.context = provider.context;
    }
}
