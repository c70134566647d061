/*
 * Runs a completion action without losing the original cause when the action throws.
 */
package unnamed

object FlowErrors {
    /** Runs the action; if it throws something else than the cause, the cause is kept as suppressed. */
    suspend fun invokeSafely(collector: FlowSink, action: CompletionAction, cause: Throwable?) {
        try {
            action.invoke(collector, cause)
        } catch (e: Throwable) {
            // addSuppressed rejects its own receiver, which is why the case of e being the cause
            // itself is skipped.
            if (cause != null && cause !== e) {
                e.addSuppressed(cause)
            }
            throw e
        }
    }
}
