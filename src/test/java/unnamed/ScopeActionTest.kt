/*
 * Checks that scopeAction runs a ScopedTask on the main thread and returns its result, both when
 * called from the main thread and when called from a worker thread.
 */
package unnamed

import android.os.Looper
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScopeActionTest {

    @Test
    fun scopeActionRunsTheTaskOnTheMainThread() {
        val main = Thread.currentThread()
        assertEquals("here", runBlocking { scopeAction(ScopedTask { "here" }) })

        // From a worker thread the task is posted to the main looper and its result comes back.
        val ranOn = AtomicReference<Thread>()
        val result = AtomicReference<Any?>()
        val worker = thread { result.set(runBlocking { scopeAction(ScopedTask { ranOn.set(Thread.currentThread()); 5 }) }) }
        // Robolectric's main looper runs posted work only when it is idled. The test thread
        // therefore idles it repeatedly while joining the worker in 5 ms steps; without this the
        // worker would wait forever.
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(5)
        }
        assertEquals(5, result.get())
        assertSame(main, ranOn.get())
    }
}
