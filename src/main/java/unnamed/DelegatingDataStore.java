/*
 * Decorates another DataStore and changes only updateData: the transform is wrapped before the
 * delegate applies it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Forwards to the wrapped store, wrapping the transform of updateData in a FlowCollectorContext
 * first.
 */
public final class DelegatingDataStore implements DataStore {
    public final DataStore delegate;

    public DelegatingDataStore(DataStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object updateData(Function2Action transform, Continuation continuation) {
        // A new wrapper is built on every call and the delegate uses it as the transform, so its
        // result becomes the stored value; the continuation passes through unchanged.
        return this.delegate.updateData(new FlowCollectorContext(transform, null, 0), continuation);
    }

    /**
     * Data comes straight from the delegate.
     */
    @Override
    public final DataStream getData() {
        return this.delegate.getData();
    }
}
