/*
 * Wraps the given list itself rather than a copy, so later changes to it show through count and
 * get.
 */
package unnamed;

import java.util.List;

/** Read-only indexed view over a list. */
public final class IndexedList {
    public final List list;

    public IndexedList(List list) {
        this.list = list;
    }

    public int count() {
        return list.size();
    }

    public Object get(int index) {
        return list.get(index);
    }
}
