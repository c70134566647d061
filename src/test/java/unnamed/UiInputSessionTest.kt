/*
 * Checks ViewScope.awaitAttach: each call publishes a new InputMethodSession in pendingJob,
 * cancelling and disposing the session it replaces, and clears pendingJob when its own coroutine
 * is cancelled. UNDISPATCHED starts run awaitAttach up to its first suspension inside launch, so
 * pendingJob is already set when the next line reads it.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A view's IME sessions: one at a time, the newest wins. */
@RunWith(RobolectricTestRunner::class)
class UiInputSessionTest {
    private val view = View(Robolectric.buildActivity(Activity::class.java).setup().get())

    private fun request(connection: BaseInputConnection) = object : PlatformTextInputMethodRequest {
        override fun createInputConnection(outAttrs: EditorInfo) = connection
    }

    /**
     * pendingJob holds a Pair whose second member is the current session; the cast fails if
     * nothing is pending.
     */
    private fun ViewScope.session() = (pendingJob.get() as Pair<*, *>).second as InputMethodSession

    @Test
    fun newSessionCancelsThePreviousOne() = runBlocking {
        val scope = ViewScope(view, object : PlatformTextInputHost {}, this)
        val firstConnection = BaseInputConnection(view, false)
        val first = launch(start = CoroutineStart.UNDISPATCHED) { scope.awaitAttach(request(firstConnection)) }
        val firstSession = scope.session()
        assertSame(firstConnection, firstSession.createInputConnection(EditorInfo()))

        val secondConnection = BaseInputConnection(view, false)
        val second = launch(start = CoroutineStart.UNDISPATCHED) { scope.awaitAttach(request(secondConnection)) }
        // One yield lets the first coroutine finish handling its cancellation before the asserts.
        yield()
        assertTrue(first.isCancelled)
        assertTrue(firstSession.disposed)
        // A disposed session returns null instead of a connection.
        assertNull(firstSession.createInputConnection(EditorInfo()))
        assertSame(secondConnection, scope.session().createInputConnection(EditorInfo()))
        // awaitAttach stays suspended until cancelled, so the second coroutine is still running.
        assertFalse(second.isCompleted)

        second.cancel()
        second.join()
        assertNull(scope.pendingJob.get())
        // The scope keeps the context of the runBlocking coroutine it was created with.
        assertSame(coroutineContext, scope.coroutineContext)
    }
}
