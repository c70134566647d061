/*
 * A base for nodes that read a handle their host provides. observeReads runs the block at once and
 * ignores owner, and currentHandle returns the field as it is.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Base of nodes that read a handle their host provides. */
public abstract class BaseComponent {
    /** The handle the host provides at this node's place. */
    public DisposableHandle handle;

    public void observeReads(Object owner, Function0<?> block) {
        block.invoke();
    }

    public DisposableHandle currentHandle() {
        return handle;
    }
}
