/*
 * Abstract equality check between two ComparableItem values, defined by subclasses.
 */
package unnamed;

public abstract class ContentComparator {
    public abstract boolean areEqual(ComparableItem a, ComparableItem b);
}
