package unnamed;

public final class ImmutableListView extends q42 {
    public ImmutableListView(o44 source) {
    }

    @Override
    public int size() {
        // throw null raises a NullPointerException, so size and contains fail on every call.
        throw null;
    }

    @Override
    public m42 n() {
        return new c52(this);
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
    public tf5 j_2() {
        return a().listIterator(0);
    }

    @Override
    public boolean contains(Object o) {
        throw null;
    }
}
