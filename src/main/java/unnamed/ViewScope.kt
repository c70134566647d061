package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ViewScope(
    val view: View,
    val parentContext: a45,
    val parentScope: CoroutineScope,
) : CoroutineScope {
    val pendingJob = AtomicReference<Any?>(null)

    suspend fun awaitAttach(request: mh2): Nothing {
        // The return type is Nothing, so reaching the throw means coroutineScope returned.
        coroutineScope(ab(r9(2, request, this), pendingJob, q(this, null, 5), null, 8))
        throw IllegalStateException("The session ended without being cancelled")
    }

    /**
     * The coroutine context is always taken from parentScope.
     */
    override val coroutineContext: CoroutineContext get() = parentScope.coroutineContext
}
