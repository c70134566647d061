/*
 * A visitor for a tree walk over hover icon nodes: it cancels the walk at the first node that has
 * a pending icon reset and clears the shared flag.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Kind 2: a hovered descendant has priority, so the flag is cleared and the walk stops. */
public final class DescendantCheck extends Lambda implements Function1 {
    public final BooleanFlag flag;
    public final int kind;

    public DescendantCheck(BooleanFlag flag, int kind) {
        super(1);
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node) {
        // node must be a PointerHoverIconNode; nodes without a pending reset leave the flag alone
        // and let the walk continue.
        if (((PointerHoverIconNode) node).getPendingIconReset()) {
            flag.value = false;
            return TraversalAction.CancelTraversal;
        }
        return TraversalAction.ContinueTraversal;
    }
}
