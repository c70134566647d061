package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/** An immutable set that iterates through its list view a(). */
public abstract class FrozenSet extends AbstractSet {
    public FrozenList asList;

    /** The set as a list, made once by n(). */
    public FrozenList a() {
        if (asList == null) {
            asList = n();
        }
        return asList;
    }

    public abstract FrozenList n();

    /** Copies the elements into dst from offset; returns the offset after the last one. */
    public abstract int c(int offset, Object[] dst);

    /** True when the set is a view over part of a larger structure. */
    public abstract boolean i();

    public abstract FrozenListIterator j_2();

    @Override
    public Iterator iterator() {
        return j_2();
    }
}
