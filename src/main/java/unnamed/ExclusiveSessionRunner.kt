/*
 * Runs input sessions so that at most one is active: each run registers itself in a shared slot
 * and cancels the previous occupant before its own body starts.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

/**
 * Kind 8: one session at a time. Starts a session from [initializer], keeps it with the running
 * scope's job in [current], cancels the previous one and runs [body] on it; the slot is cleared
 * when this session ends.
 */
class ExclusiveSessionRunner(
    val initializer: InputSessionStarter,
    val current: AtomicReference<Any?>,
    val body: InputSessionRunner,
    val completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pairs this scope's job with the new session, so a later run can cancel this one through
        // the slot.
        val entry = Pair(scope.coroutineContext.job, initializer.invoke() as InputMethodSession)
        try {
            @Suppress("UNCHECKED_CAST")
            (current.getAndSet(entry) as Pair<Job, Any?>?)?.first?.cancelAndJoin()
            body.run(entry.second)
        } finally {
            // Clears the slot only if it still holds this entry, so a newer session's entry stays
            // in place.
            current.compareAndSet(entry, null)
        }
    }
}
