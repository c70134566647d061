/*
 * Flow collection in continuation-passing form; a suspended return means the result arrives later
 * through the continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

/** A flow: values go to the collector; returns the suspended marker or a finished result. */
public interface Fetchable {
    Object fetch(FlowCollector collector, Continuation continuation);
}
