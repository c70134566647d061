/*
 * Controls how a descendant traversal goes on after each node.
 */
package unnamed;

/** What a descendant traversal does after visiting a node. */
public enum TraversalAction {
    ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal
}
