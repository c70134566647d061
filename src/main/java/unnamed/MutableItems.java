/*
 * An ArrayList preset with an initial capacity; capacity only sizes storage, and the list starts
 * empty.
 */
package unnamed;

import java.util.ArrayList;

/** A growable list of items. */
public class MutableItems extends ArrayList<Object> {
    public MutableItems(int capacity) {
        super(capacity);
    }
}
