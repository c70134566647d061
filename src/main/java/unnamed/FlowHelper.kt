/*
 * Separates upstream failures from downstream ones during collection. The wrapping collector
 * records any exception the real collector throws, and the outer catch compares against it by
 * identity.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** Flow helpers; `catchFailure` is the catch operator's core. */
class FlowHelper {
    companion object {
        /**
         * Collects upstream into collector and returns the upstream's error, or null when it
         * finished normally. Errors thrown downstream (by the collector) and the cancellation of
         * this coroutine are rethrown, not caught.
         */
        suspend fun catchFailure(upstream: FlowSource, collector: FlowSink): Throwable? {
            var fromDownstream: Throwable? = null
            try {
                upstream.invokeSuspend(FlowCollector { value ->
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        // It is recorded before rethrowing, so the outer catch knows this exact
                        // exception came from downstream even after upstream passes it on.
                        fromDownstream = e
                        throw e
                    }
                })
            } catch (e: Throwable) {
                // A cancellation while the coroutine is still active, such as one thrown by
                // upstream itself, counts as an upstream error and is returned.
                if (e === fromDownstream || e is CancellationException && !currentCoroutineContext().isActive) {
                    throw e
                }
                return e
            }
            return null
        }
    }
}
