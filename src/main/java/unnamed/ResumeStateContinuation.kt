@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ResumeStateContinuation(completion: Continuation<Any?>?) : ContinuationBase(completion) {
    var refHolder: Ref.ObjectRef<Any?>? = null
    var savedResult: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        savedResult = result.value
        // The sign bit of labelBits is set before re-entering FlowOps.reduce with this continuation.
        // savedResult holds the incoming result.
        labelBits = labelBits or Int.MIN_VALUE
        return FlowOps.reduce(null, null, this)
    }
}
