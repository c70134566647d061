package unnamed;

// List view over a FrozenKeySet that forwards size and emptiness to it.
public final class ReadOnlyListView extends AbstractListView {
  public final FrozenKeySet delegate;

  public ReadOnlyListView(FrozenKeySet delegate) { this.delegate = delegate; }

  @Override
  public final Object get(int index) {
    return delegate.source.keySet().toArray()[index];
  }

  /**
   * Size and emptiness are read from the delegate on every call, never cached.
   */
  @Override
  public final int size() { return delegate.size(); }

  @Override
  public final boolean isEmpty() { return delegate.isEmpty(); }
}
