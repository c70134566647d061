/*
 * Keeps an IME session alive until its coroutine is cancelled. The first restartInput makes the
 * IME ask the view for a connection, and the suspension never resumes. On cancellation, the
 * session is disposed before input restarts, so the new request gets null.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Kind 5: runs an IME session on the owner ViewScope's view: restarts input so the IME takes the
 * session, and when cancelled disposes it and restarts again.
 */
class InputSessionRunner(val owner: Any?, val completion: Any?, val kind: Int) {
    suspend fun run(session: InputMethodSession): Nothing {
        val view = (owner as ViewScope).view
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.restartInput(view)
        suspendCancellableCoroutine<Nothing> { cont ->
            cont.invokeOnCancellation {
                session.dispose()
                imm.restartInput(view)
            }
        }
    }
}
