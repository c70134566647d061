package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ResumeStateContinuation(completion: Continuation<Any?>?) : lk0(completion) {
    var refHolder: Ref.ObjectRef<Any?>? = null
    var savedResult: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Any?): Any? {
        savedResult = result
        // The sign bit of labelBits is set before re-entering lh5.i with this continuation.
        // savedResult holds the incoming result.
        labelBits = labelBits or Int.MIN_VALUE
        return lh5.i(null, null, this)
    }
}
