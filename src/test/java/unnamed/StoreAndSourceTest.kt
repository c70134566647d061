/*
 * Tests DelegatingDataStore over an in-memory DataStore and ExceptionCapturingSource over okio
 * sources. MemoryStore keeps its value in a MutableStateFlow and runs each update under a Mutex.
 * It calls the transform with the raw continuation, so a transform may return its result directly
 * or suspend and resume later. transform adapts a Kotlin lambda to the Function2Action interface
 * that the store expects.
 */
package unnamed

import java.io.IOException
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class StoreAndSourceTest {

    /** In-memory store: updates run one at a time and data follows the stored value. */
    private class MemoryStore(initial: Any?) : DataStore {
        val state = MutableStateFlow(initial)
        val lock = Mutex()

        /**
         * The Mutex makes overlapping updates run one after another, so each transform sees the
         * value the previous update stored.
         */
        override suspend fun updateData(transform: Function2Action): Any? = lock.withLock {
            // If the transform returns COROUTINE_SUSPENDED, the update waits until the
            // continuation is resumed; any other return value is used at once.
            val next = suspendCoroutineUninterceptedOrReturn<Any?> { transform.invoke(state.value, it) }
            state.value = next
            next
        }

        override fun getData(): DataStream = object : DataStream {
            // A state flow always replays its current value, so a collector first receives
            // whatever was last stored.
            override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) = state.collect(collector)
        }
    }

    private fun transform(block: (Any?, Continuation<Any?>) -> Any?) = object : Function2Action {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(value: Any?, cont: Any?): Any? = block(value, cont as Continuation<Any?>)
    }

    @Test
    fun delegatingFlowUpdatesTheStoreAndShowsItsData() = runBlocking<Unit> {
        val store = DelegatingDataStore(MemoryStore(1))
        // 1 + 1 gives 2, which is returned and also stored.
        assertEquals(2, store.updateData(transform { v, _ -> v as Int + 1 }))
        // A transform that suspends and is resumed from another thread.
        val slow = transform { v, cont -> thread { cont.resume(v as Int * 10) }; COROUTINE_SUSPENDED }
        // The stored 2 times 10 gives 20 once the other thread resumes the continuation.
        assertEquals(20, store.updateData(slow))
        // data shows the stored value after the suspended update finished.
        assertEquals(20, store.data.first())
    }

    @Test
    fun exceptionCapturingSourceKeepsAndRethrowsTheReadFailure() {
        val body = object : BodySource() {
            override fun contentType(): MediaType = "text/plain".toMediaType()
            override fun source(): BufferedSource = Buffer().writeUtf8("body")
            override fun close() {}
        }
        // A read that succeeds passes the bytes through unchanged, and capturedException stays
        // null.
        val passing = ExceptionCapturingSource(body.source())
        assertEquals("body", passing.buffer().readUtf8())
        assertNull(passing.capturedException)

        val failure = IOException("gone")
        val failing = ExceptionCapturingSource(object : Source {
            override fun read(sink: Buffer, byteCount: Long): Long = throw failure
            override fun timeout() = Timeout.NONE
            override fun close() {}
        })
        val thrown = assertThrows(IOException::class.java) { failing.read(Buffer(), 8) }
        assertSame(failure, thrown)
        // The same exception object is both rethrown to the reader and kept for later inspection.
        assertSame(failure, failing.capturedException)
    }
}
