/*
 * The upstream side of catchFailure: invokeSuspend emits every value into the given collector.
 */
package unnamed

/** An upstream flow: `invokeSuspend` collects it into the collector. */
interface FlowSource {
    suspend fun invokeSuspend(collector: FlowSink): Any?
}
