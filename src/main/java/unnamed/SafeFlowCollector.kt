package unnamed

import kotlin.coroutines.CoroutineContext

/** Emits to the downstream collector for code that runs in the collector's context. */
class SafeFlowCollector(
    @JvmField val collector: FlowSink,
    @JvmField val collectContext: CoroutineContext,
) : FlowSink {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }

    /** Nothing is intercepted here, so there is nothing to release. */
    fun releaseIntercepted() {
    }
}
