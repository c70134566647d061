/*
 * Forwards each emitted value, together with its continuation, straight to the downstream
 * collector.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

/** Kind 2 passes each value on to the downstream collector unchanged. */
public final class CollectorWrapper implements FlowCollector {
    public final FlowCollector downstream;
    public final int kind;

    public CollectorWrapper(FlowCollector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Because the downstream result is returned unchanged, a suspension in downstream suspends
        // this emit as well.
        return downstream.emit(value, continuation);
    }
}
