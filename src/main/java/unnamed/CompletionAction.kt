/*
 * A single suspending callback that runs after a flow ends and receives the collector and the
 * cause.
 */
package unnamed

/** A flow's on-completion action; the cause is null when the flow finished normally. */
interface CompletionAction {
    suspend fun invoke(collector: FlowSink, cause: Throwable?)
}
