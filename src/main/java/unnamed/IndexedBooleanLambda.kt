/*
 * Reads the flag at a fixed index and writes it into a shared Ref before returning it, so the
 * caller can read the value afterwards.
 */
package unnamed

import kotlin.jvm.internal.Ref

public class IndexedBooleanLambda(val resultSlot: Ref.ObjectRef<Boolean?>, val index: Int) : kotlin.jvm.internal.Lambda<Boolean?>(1), Function1<FlagHolder, Boolean?> {
    override fun invoke(flags: FlagHolder): Boolean? {
        val flag = flags.getFlag(index)
        resultSlot.element = flag
        return flag
    }
}
