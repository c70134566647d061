/*
 * Presents a FrozenMap's keys as a read-only set. size and contains ask the map directly, while
 * iteration and copying go through a ReadOnlyListView that FrozenSet.asList builds once.
 */
package unnamed;

public final class FrozenKeySet extends FrozenSet {
    public final FrozenMap source;

    public FrozenKeySet(FrozenMap source) {
        this.source = source;
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public FrozenList createAsList() {
        return new ReadOnlyListView(this);
    }

    @Override
    public int copyIntoArray(int offset, Object[] dst) {
        return asList().copyIntoArray(offset, dst);
    }

    @Override
    public boolean isPartialView() {
        // True because the set is backed by source instead of holding its own elements.
        return true;
    }

    @Override
    public FrozenListIterator frozenIterator() {
        return asList().listIterator(0);
    }

    @Override
    public boolean contains(Object o) {
        return source.containsKey(o);
    }
}
