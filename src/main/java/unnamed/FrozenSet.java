/*
 * Base for read-only sets whose elements are reached through a list view that subclasses create.
 * iterator hands out frozenIterator, so AbstractSet's contains, toArray and equals walk that view.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/** An immutable set that iterates through its list view asList(). */
public abstract class FrozenSet extends AbstractSet {
    public FrozenList asList;

    /** The set as a list, made once by createAsList(). */
    public FrozenList asList() {
        // Built on first use and kept, so later calls reuse the same view.
        if (asList == null) {
            asList = createAsList();
        }
        return asList;
    }

    public abstract FrozenList createAsList();

    /** Copies the elements into dst from offset; returns the offset after the last one. */
    public abstract int copyIntoArray(int offset, Object[] dst);

    /** True when the set is a view over part of a larger structure. */
    public abstract boolean isPartialView();

    public abstract FrozenListIterator frozenIterator();

    @Override
    public Iterator iterator() {
        return frozenIterator();
    }
}
