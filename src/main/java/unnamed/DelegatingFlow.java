package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Forwards collection to the wrapped collector, wrapping the downstream action in a
 * FlowCollectorContext first.
 */
public final class DelegatingFlow implements DataStore {
    public final DataStore delegate;

    public DelegatingFlow(DataStore flowCollector) {
        this.delegate = flowCollector;
    }

    @Override
    public final Object updateData(Function2Action function2Action, Continuation continuation2) {
        FlowCollectorContext flowCollectorContext = new FlowCollectorContext(function2Action, null, 0);
        return this.delegate.updateData(flowCollectorContext, continuation2);
    }

    /**
     * Data comes straight from the delegate.
     */
    @Override
    public final DataStream getData() {
        return this.delegate.getData();
    }
}
