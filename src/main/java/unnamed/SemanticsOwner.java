/*
 * A one-method interface whose implementers expose the root semantics node, typed only as Object.
 */
package unnamed;

/** Owns a UI tree's semantics nodes. */
public interface SemanticsOwner {
    Object getRootNode();
}
