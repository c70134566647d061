package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CompletionGate : Gate {
    @JvmField var settled: Boolean = false
    @JvmField var pending: Continuation<Unit>? = null

    // Suspends until resumed from outside, then releases the caller that was waiting before.
    suspend fun await() {
        if (settled) {
            return
        }
        // This is captured before suspending because the block overwrites pending; that earlier
        // waiter stays parked until this one resumes.
        val previous = pending
        suspendCoroutine<Unit> {
            pending = it
        }

        previous?.resume(Unit)
    }
}
