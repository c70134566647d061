package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class ViewScope(
    val view: View,
    val parentContext: a45,
    val parentScope: km0,
) : km0 {
    val pendingJob = AtomicReference<Any?>(null)

    suspend fun awaitAttach(request: mh2): Nothing {
        // The return type is Nothing, so reaching the throw means hm.v returned.
        hm.v(ab(r9(2, request, this), pendingJob, q(this, null, 5), null, 8))
        throw bd0(6)
    }

    /**
     * The coroutine context is always taken from parentScope.
     */
    override fun f(): CoroutineContext = parentScope.f()
}
