/*
 * Runs one step on a StepHost chosen by caseIndex: 0 starts it, 1 waits on the holder's gate and
 * then collects its state updates, and any other index returns an existing terminal state or
 * prepares and completes the host.
 */
package unnamed

class CoroutineStep(
    val host: StepHost,
    val caseIndex: Int,
) {
    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> {
                host.start()
                Unit
            }

            1 -> {
                val holder = host.holder
                (holder.content as CompletionGate).await()
                val updates = FlowOps.withCapacity(host.state().updates(), -1)
                val collector = HostCollector(2, host)
                updates.collect(collector)
                Unit
            }

            else -> {
                val status = host.status
                if (status.current() is TerminalState) {
                    return status.current()
                }
                try {
                    host.prepare()
                } catch (e: Throwable) {
                    // A failure in prepare comes back as a FailureResult rather than being thrown.
                    return FailureResult(e, -1)
                }
                host.complete(false) as StepResult
            }
        }
    }
}
