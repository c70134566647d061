/*
 * Has a single suspend method, so a handler can both emit and suspend while it deals with the
 * error.
 */
package unnamed

/** A flow's catch action: told the upstream error, it may emit to the collector. */
interface ErrorAction {
    suspend fun invoke(collector: FlowSink, cause: Throwable)
}
