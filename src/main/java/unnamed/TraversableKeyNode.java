/*
 * A node that tree traversals can find by its kind.
 */
package unnamed;

/** A node found by tree traversals of its kind. */
public interface TraversableKeyNode {
    Object getNodeKind();
}
