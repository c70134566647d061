/*
 * Walks a modifier-node tree and visits only the nodes whose kind equals the start node's, using
 * Objects.equals so that null kinds match each other. The upward walk follows parent links; the
 * downward walk recurses depth first through children. The start node itself is never visited.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/** Walks the nodes of the same kind as a start node. */
public final class NodeTraversal {
    /** Visits ancestors, nearest first, while visit returns true. */
    public static void traverseUp(TraversableKeyNode node, Function1 visit) {
        Object kind = node.getNodeKind();
        for (ModifierNodeBase p = ((ModifierNodeBase) node).parent; p != null; p = p.parent) {
            // Only Boolean.FALSE stops the walk; true, null or any other result continues to the
            // next ancestor.
            if (p instanceof TraversableKeyNode && Objects.equals(kind, ((TraversableKeyNode) p).getNodeKind())
                    && Boolean.FALSE.equals(visit.invoke(p))) {
                return;
            }
        }
    }

    /** Visits descendants depth first as visit's TraversalAction says. */
    public static void traverseDown(TraversableKeyNode node, Function1 visit) {
        down((ModifierNodeBase) node, node.getNodeKind(), visit);
    }

    private static boolean down(ModifierNodeBase node, Object kind, Function1 visit) {
        for (ModifierNodeBase child : node.children) {
            // Children of another kind default to continuing, so their subtrees are still searched
            // for matching nodes.
            Object action = TraversalAction.ContinueTraversal;
            if (child instanceof TraversableKeyNode && Objects.equals(kind, ((TraversableKeyNode) child).getNodeKind())) {
                // visit must return a TraversalAction; the result is compared by identity with the
                // enum values.
                action = visit.invoke(child);
            }
            // Cancel returns false, and each enclosing call passes that false up through the check
            // below, ending the whole walk.
            if (action == TraversalAction.CancelTraversal) {
                return false;
            }
            // Skip leaves the child's subtree unvisited but goes on to its siblings.
            if (action != TraversalAction.SkipSubtreeAndContinueTraversal && !down(child, kind, visit)) {
                return false;
            }
        }
        return true;
    }
}
