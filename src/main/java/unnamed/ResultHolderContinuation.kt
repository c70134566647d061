/*
 * Passes one result between a suspending caller and a resumer that may run on another thread,
 * through a single volatile field changed only by compare-and-swap. The field starts UNDECIDED
 * unless the primary constructor is given another value, and awaitResult and resumeWith race to
 * replace it. If resumeWith wins, it stores the value and awaitResult returns it directly. If
 * awaitResult wins, it stores COROUTINE_SUSPENDED, and a later resumeWith swaps that for RESUMED
 * and forwards the result to delegate. A further resumption after a value or RESUMED throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class ResultHolderContinuation(result: Any?, delegate: Continuation<Any?>) : Continuation<Any?>, CoroutineStackFrame {
    constructor(delegate: Continuation<Any?>) :
            this(CoroutineSingletons.UNDECIDED, delegate)

    val delegate: Continuation<Any?> = delegate
    @Volatile
    private var result: Any? = result

    companion object {
        /**
         * Offset of the private result field, looked up once and used by every compare-and-swap
         * and volatile read below.
         */
        val resultOffset: Long =
            UnsafeAccess.UNSAFE.objectFieldOffset(ResultHolderContinuation::class.java.getDeclaredField("result"))
    }

    fun awaitResult(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            do {
                if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, resultOffset, CoroutineSingletons.UNDECIDED, COROUTINE_SUSPENDED)) {
                    return COROUTINE_SUSPENDED
                }
            } while (UnsafeAccess.UNSAFE.getObjectVolatile(this, resultOffset) === CoroutineSingletons.UNDECIDED)
            result = this.result
        }
        if (result === CoroutineSingletons.RESUMED) {
            // RESUMED means the result already went to delegate, so there is nothing to return
            // here.
            return COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
        }
        // resumeWith stores result.value, which for a failed Result is its Failure wrapper, so the
        // exception is rethrown in the awaiting caller.
        if (result is Result.Failure) {
            throw result.exception
        }
        return result // either COROUTINE_SUSPENDED or data
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame
    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<Any?>) {
        while (true) { // lock-free loop
            val current = this.result
            if (current === CoroutineSingletons.UNDECIDED) {
                do {
                    if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, resultOffset, CoroutineSingletons.UNDECIDED, result.value)) {
                        return
                    }
                } while (UnsafeAccess.UNSAFE.getObjectVolatile(this, resultOffset) === CoroutineSingletons.UNDECIDED)
                // Another thread changed the field between the read and the swap, so the loop
                // reads it again and takes the branch for the new state.
                continue
            }
            // Here the field holds either a delivered value or RESUMED, so this is a second
            // resumption.
            if (current !== COROUTINE_SUSPENDED) {
                throw IllegalStateException("Already resumed")
            }
            do {
                if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, resultOffset, COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                    delegate.resumeWith(result)
                    return
                }
            } while (UnsafeAccess.UNSAFE.getObjectVolatile(this, resultOffset) === COROUTINE_SUSPENDED)
        }
    }

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun toString(): String {
        return "SafeContinuation for $delegate"
    }
}
