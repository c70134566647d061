/*
 * Tests small coroutine building blocks directly, without the code that normally drives them. The
 * pieces are a task queue, cancellation hooks chosen by an int kind, a continuation that keeps its
 * result until awaited, a resumer that wakes a blocked thread, a gate, and state-machine
 * continuations and steps also chosen by an int. Several tests enter the machinery by hand through
 * suspendCoroutineUninterceptedOrReturn. The piece under test must then either return its value at
 * once or return the suspension marker and resume the given continuation later. The Suppress
 * annotation lifts the visibility checks so internal kotlinx types can be used, and tests share no
 * state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.File
import java.math.BigInteger
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutinePiecesTest {

    @Test
    fun taskQueueHandsOutInOrderAcrossGrowth() {
        val queue = TaskQueue()
        val tasks = List(20) { Runnable {} }
        // Every offer is accepted, and polling must hand back the same instances in offer order,
        // then null with size 0 once the queue is drained.
        tasks.forEach { assertTrue(queue.offer(it)) }
        assertEquals(20, queue.size())
        tasks.forEach { assertSame(it, queue.poll()) }
        assertNull(queue.poll())
        assertEquals(0, queue.size())
    }

    @Test
    fun closedTaskQueueRefusesNewTasksButDrainsOldOnes() {
        val queue = TaskQueue()
        val kept = Runnable {}
        queue.offer(kept)
        // clear() closes the queue rather than emptying it: later offers return false, while the
        // task already queued is still handed out.
        queue.clear()
        assertFalse(queue.offer(Runnable {}))
        assertSame(kept, queue.poll())
        assertNull(queue.poll())
    }

    @Test
    fun cancellationRunsTheHookOfEachKind() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        // A task due an hour ahead never runs during the test, so a cancelled future can only come
        // from the hook.
        val future = executor.schedule({}, 1, TimeUnit.HOURS)
        // Kind 0 wraps a future, and invoking it with a null cause is enough to cancel that
        // future.
        CancellationHook(0, future).invoke(null)
        assertTrue(future.isCancelled)
        executor.shutdown()

        var seen: Throwable? = null
        val cause = RuntimeException("stop")
        val handler: (Throwable?) -> Unit = { seen = it }
        // Kind 1 wraps a user handler and passes it the cancellation cause as the same instance.
        CancellationHook(1, handler).invoke(cause)
        assertSame(cause, seen)

        // Kind 2 through a real cancellable continuation: cancelling it disposes the handle.
        var disposed = false
        val handle = DisposableHandle { disposed = true }
        val cont = CancellableContinuationImpl<Unit>(Continuation(EmptyCoroutineContext) {}, MODE_CANCELLABLE)
        // The continuation is prepared for cancellation before the hook is installed, the order
        // suspendCancellableCoroutine also uses; cancelling it must then reach the handle's
        // dispose.
        cont.initCancellability()
        cont.invokeOnCancellationInternal(CancellationHook(2, handle))
        cont.cancel(null)
        assertTrue(disposed)
        assertEquals("DisposeOnCancel[$handle]", CancellationHook(2, handle).toString())
        assertEquals("CancelFutureOnCancel[$future]", CancellationHook(0, future).toString())
        // Each kind prints its wrapper name around the wrapped object's own text; kind 1 is only
        // checked by prefix because a lambda's text varies.
        assertTrue(CancellationHook(1, handler).toString().startsWith("CancelHandler.UserSupplied["))
    }

    @Test
    fun resultHolderContinuationDeliversValuesAndFailuresOnce() = runBlocking<Unit> {
        // Resumed before awaitResult: the value comes straight back.
        val early = suspendCoroutineUninterceptedOrReturn<Any?> {
            // intercepted() gives the delegate the runBlocking dispatcher, so a resume from
            // another thread is sent back into that loop.
            val safe = ResultHolderContinuation(it.intercepted())
            safe.resumeWith(Result.success("early"))
            // The value is already stored, so awaitResult returns it directly and the block
            // completes without suspending.
            safe.awaitResult()
        }
        assertEquals("early", early)
        // Resumed later from another thread: the caller suspends and the delegate gets the value.
        val late = suspendCoroutineUninterceptedOrReturn<Any?> {
            val safe = ResultHolderContinuation(it.intercepted())
            // The sleep lets awaitResult run first and return the suspension marker; the later
            // resume then goes on to the delegate.
            thread { Thread.sleep(20); safe.resumeWith(Result.success("late")) }
            safe.awaitResult()
        }
        assertEquals("late", late)
        val failure = IllegalArgumentException("bad")
        val thrown = runCatching {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                val safe = ResultHolderContinuation(it.intercepted())
                safe.resumeWith(Result.failure(failure))
                // A stored failure is thrown by awaitResult, so runCatching sees that very
                // exception object.
                safe.awaitResult()
            }
        }.exceptionOrNull()
        assertSame(failure, thrown)
        val twice = ResultHolderContinuation(Continuation<Any?>(EmptyCoroutineContext) {})
        twice.resumeWith(Result.success(1))
        // A second resumeWith on the same holder is rejected with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { twice.resumeWith(Result.success(2)) }
    }

    @Test(timeout = 10_000)
    fun threadResumerWakesTheBlockedThread() {
        // The current thread is handed over as the one to wake when the coroutine completes.
        val resumer = ThreadResumer(EmptyCoroutineContext, Thread.currentThread(), null)
        // The resumer is started as its own receiver, and the 30 ms delay makes completion happen
        // after the test thread begins parking.
        resumer.start(CoroutineStart.DEFAULT, resumer) { delay(30); 42 }
        // park may return early or spuriously, so the loop re-checks completion each time, and the
        // test timeout bounds a lost wake-up.
        while (!resumer.isCompleted) {
            LockSupport.park(resumer)
        }
        assertTrue(resumer.isCompleted)
    }

    @Test
    fun completionGateReleasesTheEarlierWaiterAfterTheLaterOne() = runBlocking<Unit> {
        val gate = CompletionGate()
        val order = mutableListOf<String>()
        // UNDISPATCHED runs each coroutine straight into gate.await(), so both are waiting before
        // anything is resumed.
        val first = launch(start = CoroutineStart.UNDISPATCHED) { gate.await(); order += "first" }
        val second = launch(start = CoroutineStart.UNDISPATCHED) { gate.await(); order += "second" }
        // Only the later waiter sits in pending, and resuming it lets the second coroutine finish
        // before the first, as the order list shows.
        gate.pending!!.resume(Unit)
        joinAll(first, second)
        assertEquals(listOf("second", "first"), order)
        // Once settled is true, await returns without suspending, so this call inside runBlocking
        // does not hang.
        gate.settled = true
        gate.await()
    }

    @Test
    fun suspendFunctionsResumeThroughTheirContinuations() = runBlocking<Unit> {
        // CoroutineHost.resume suspends until the value is received (SuspendContinuation).
        val host = CoroutineHost()
        // UNDISPATCHED runs resume until it suspends on the channel, which is why the sender is
        // still incomplete until the value is received.
        val sender = launch(start = CoroutineStart.UNDISPATCHED) {
            host.resume("v")
        }
        assertFalse(sender.isCompleted)
        assertEquals("v", host.channel.receive())
        sender.join()

        // FileOperations.readFile yields, then reads (FileReadContinuation keeps the file).
        val dir = File(System.getProperty("java.io.tmpdir"), "coro-" + System.nanoTime()).apply { mkdirs() }
        File(dir, "a.txt").writeText("text")
        // readFile gets the raw continuation and must either return the text or suspend and resume
        // with it; either way the result is the file content.
        assertEquals("text", suspendCoroutineUninterceptedOrReturn<Any?> { FileOperations.readFile(dir, "a.txt", it) })
        dir.deleteRecursively()

        // FlowOps.reduce folds across suspensions (ResumeStateContinuation keeps the accumulator).
        val numbers = flow { emit(1); yield(); emit(2); yield(); emit(3) }
        // The fold starts from the first element: 1 + 2 gives 3, then 3 + 3 gives 6.
        val sum = suspendCoroutineUninterceptedOrReturn<Any?> { FlowOps.reduce(numbers, { a: Any?, b: Any? -> a as Int + b as Int }, it) }
        assertEquals(6, sum)
        val empty = runCatching {
            // An empty flow has no first element to start from, so the fold ends with
            // NoSuchElementException.
            suspendCoroutineUninterceptedOrReturn<Any?> { FlowOps.reduce(emptyFlow<Int>(), { a: Any?, _: Any? -> a }, it) }
        }.exceptionOrNull()
        assertTrue(empty is NoSuchElementException)
    }

    @Test
    fun kotlinTaskLambdaKinds() {
        val cell = IntCell()
        // Kind 0 steps a counter state starting at 0 over the cell, and after two invocations the
        // cell must read 1.
        val advance = KotlinTaskLambda(0, CounterState(0, cell))
        advance.invoke()
        advance.invoke()
        assertEquals(1, cell.value())
        // Kind 1 must turn PackedValue(1, 0, 5) into 2^64 + 5, that is 18446744073709551621.
        assertEquals(BigInteger.ONE.shiftLeft(64).add(BigInteger.valueOf(5)), KotlinTaskLambda(1, PackedValue(1, 0, 5)).invoke())
        var ran = false
        val ref = Ref.ObjectRef<Any?>().apply { element = { ran = true } }
        // Kind 2 takes the function out of the ObjectRef and calls it.
        KotlinTaskLambda(2, ref).invoke()
        assertTrue(ran)
    }

    @Test
    fun suspendJobRunsTheTaskItsVariantNames() = runBlocking<Unit> {
        val ran = mutableListOf<String>()
        // The primary task yields before recording, so running variant 0 involves a real
        // suspension.
        val owner = JobOwner(JobOwner.Hub(
            object : JobOwner.PrimaryTask { override suspend fun suspendCall() { yield(); ran += "primary" } },
            object : JobOwner.SecondaryTask { override suspend fun variantSuspend() { ran += "secondary" } }))
        // Variant 0 runs the primary task and -1 the secondary one; both entries must be in order
        // once the two runs return.
        SuspendJob(0, owner).run()
        SuspendJob(-1, owner).run()
        assertEquals(listOf("primary", "secondary"), ran)
    }

    /**
     * This stub host records start() and each update, throws prepareError from prepare when one is
     * set, and always returns the same done object from complete.
     */
    private class Host(private val updates: Flow<Any?>) : StepHost() {
        val seen = mutableListOf<Any?>()
        var started = false
        var prepareError: Throwable? = null
        val done = object : StepResult {}

        override fun start() { started = true }
        /**
         * The given flow is the source of updates that the step follows.
         */
        override fun state() = StepHost.State { updates }
        override fun prepare() { prepareError?.let { throw it } }
        override fun complete(force: Boolean): Any? = done
        override fun onUpdate(value: Any?) { seen += value }
    }

    @Test
    fun coroutineStepCases() = runBlocking<Unit> {
        val host = Host(flowOf(1, 2, 3))
        // Case 0 only has to start the host.
        CoroutineStep(host, 0).invokeSuspend()
        assertTrue(host.started)

        // Case 1 waits on the gate, then follows the conflated updates.
        val gate = CompletionGate()
        // Case 1 takes the gate it waits on from the host's holder, so the gate must be placed
        // there first.
        host.holder.content = gate
        val follower = launch(start = CoroutineStart.UNDISPATCHED) { CoroutineStep(host, 1).invokeSuspend() }
        // While the step is parked on the gate, no update has been passed on.
        assertTrue(host.seen.isEmpty())
        gate.pending!!.resume(Unit)
        follower.join()
        // Updates are conflated, so earlier values may be skipped, but the last one, 3, must
        // arrive.
        assertEquals(3, host.seen.last())

        // Case 2: complete, a prepare failure, or a terminal status returned as is.
        assertSame(host.done, CoroutineStep(host, 2).invokeSuspend())
        val error = IllegalStateException("not ready")
        host.prepareError = error
        // A throwing prepare becomes a FailureResult that carries the same exception and code -1.
        val failed = CoroutineStep(host, 2).invokeSuspend() as FailureResult
        assertSame(error, failed.error)
        assertEquals(-1, failed.code)
        host.status.value = failed
        // When status already holds a result, case 2 returns that exact object, even though
        // prepare would still throw.
        assertSame(failed, CoroutineStep(host, 2).invokeSuspend())
    }
}
