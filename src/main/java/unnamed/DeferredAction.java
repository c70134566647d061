/*
 * A callback with no arguments and no result, run once the debounced state has been applied.
 */
package unnamed;

/** An action run after a debounced state is applied. */
public interface DeferredAction {
    void invoke();
}
