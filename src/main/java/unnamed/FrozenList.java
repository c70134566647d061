/*
 * Base for read-only lists. AbstractList derives most operations from get and size, and list
 * iterators are FrozenListIterators that reject changes.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;

/** An immutable list: AbstractList refuses every change. */
public abstract class FrozenList extends AbstractList {
    /**
     * Shared iterator over an empty list; hasNext is false from the start.
     */
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(Collections.EMPTY_LIST, 0);

    /** Copies the elements into dst from offset; returns the offset after the last one. */
    public int copyIntoArray(int offset, Object[] dst) {
        for (Object element : this) {
            // dst needs room for every element from offset, or an ArrayIndexOutOfBoundsException
            // stops the copy midway. Example: three elements copied from offset 2 fill slots 2 to
            // 4 and return 5.
            dst[offset++] = element;
        }
        return offset;
    }

    @Override
    public FrozenListIterator listIterator(int index) {
        return new FrozenListIterator(this, index);
    }

    /** The collection itself when it is a FrozenList, else a frozen copy. */
    public static FrozenList copyOf(java.util.Collection elements) {
        // An existing FrozenList is returned without copying; any other collection is captured
        // from its toArray result.
        return elements instanceof FrozenList ? (FrozenList) elements : new ArrayFrozenList(elements.toArray());
    }
}
