/*
 * Runs a task on a chosen thread's looper from a coroutine. It runs the task directly when the
 * caller is already on that looper. Otherwise it posts the task and suspends until the result or
 * exception comes back.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.suspendCancellableCoroutine

/** Threads a ScopedTask can be sent to. */
enum class ThreadTarget { Main }

/** A piece of work run on a ThreadTarget; returns its result. */
fun interface ScopedTask {
    fun run(): Any?
}

object TaskTargets {
    /** Runs task on the target's thread and returns its result; on that thread already, at once. */
    suspend fun runOn(task: ScopedTask, target: ThreadTarget): Any? {
        val looper = when (target) {
            ThreadTarget.Main -> Looper.getMainLooper()
        }
        if (Looper.myLooper() == looper) {
            return task.run()
        }
        // An exception from the task resumes the caller as a throw.
        return suspendCancellableCoroutine { cont ->
            Handler(looper).post { cont.resumeWith(runCatching { task.run() }) }
        }
    }
}
