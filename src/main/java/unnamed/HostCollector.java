/*
 * Feeds a flow's values to a StepHost: emit passes each value to host.onUpdate and returns Unit
 * without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Flow collector of a StepHost; kind 2 hands each value to host.onUpdate. */
public final class HostCollector implements FlowCollector {
    public final int kind;
    public final StepHost host;

    public HostCollector(int kind, StepHost host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Runs for every value whatever kind holds; kind is stored but not read here.
        host.onUpdate(value);
        return Unit.INSTANCE;
    }
}
