/*
 * A callback that receives each int value together with the entry it belongs to.
 */
package unnamed;

/** Visitor of the int entries of a collection: visit is called once per value. */
public interface IntVisitor {
    void visit(VisitedEntry entry, int value);
}
