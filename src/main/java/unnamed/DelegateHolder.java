/*
 * Wraps an owner object and forwards fetch calls to it; fetch works only when the owner is a
 * Fetchable.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

/** Holds the owner a delegate works for: a call session, or the upstream flow it collects. */
public class DelegateHolder {
    public final Object owner;

    public DelegateHolder(Object owner) {
        this.owner = owner;
    }

    public Object fetch(FlowCollector collector, Continuation continuation) {
        // Any owner that is not a Fetchable fails here with ClassCastException; the value returned
        // is the owner's suspend result.
        return ((Fetchable) owner).fetch(collector, continuation);
    }
}
