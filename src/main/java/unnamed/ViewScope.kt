/*
 * Gives a view a coroutine scope that uses parentScope's context and runs text input sessions.
 * awaitAttach suspends in coroutineScope on an ExclusiveSessionRunner built from the request, this
 * scope and the shared atomic pendingJob slot. Because it returns Nothing, awaitAttach only ever
 * ends by throwing.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ViewScope(
    val view: View,
    val parentContext: PlatformTextInputHost,
    val parentScope: CoroutineScope,
) : CoroutineScope {
    val pendingJob = AtomicReference<Any?>(null)

    suspend fun awaitAttach(request: PlatformTextInputMethodRequest): Nothing {
        // The return type is Nothing, so reaching the throw means coroutineScope returned.
        coroutineScope(ExclusiveSessionRunner(InputSessionStarter(2, request, this), pendingJob, InputSessionRunner(this, null, 5), null, 8))
        throw IllegalStateException("The session ended without being cancelled")
    }

    override val coroutineContext: CoroutineContext get() = parentScope.coroutineContext
}
