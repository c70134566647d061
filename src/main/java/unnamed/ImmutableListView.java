package unnamed;

public final class ImmutableListView extends FrozenSet {
    public final FrozenMap source;

    public ImmutableListView(FrozenMap source) {
        this.source = source;
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public FrozenList n() {
        return new ReadOnlyListView(this);
    }

    @Override
    public int c(int i, Object[] objArr) {
        return a().c(i, objArr);
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public FrozenListIterator j_2() {
        return a().listIterator(0);
    }

    @Override
    public boolean contains(Object o) {
        return source.containsKey(o);
    }
}
