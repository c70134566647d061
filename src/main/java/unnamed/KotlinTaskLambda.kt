/*
 * Runs one of three small actions chosen by kind: a conditional counter step, building a large
 * number from three parts, or calling a function stored in a Ref.
 */
package unnamed

import java.math.BigInteger
import kotlin.jvm.internal.Ref

public class KotlinTaskLambda(val kind: Int, val state: Any) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val counterState = state as CounterState
                val expected = counterState.expected
                val counter = counterState.counter
                // The counter advances by one only if it still equals expected; otherwise it stays
                // unchanged. The check and the set are separate calls.
                if (expected == counter.value()) {
                    counter.setValue(counter.value() + 1)
                }
                return Unit
            }
            1 -> {
                val packed = state as PackedValue
                // Packs the parts as high << 64 | mid << 32 | low; for example high 1, mid 0, low
                // 2 gives 2^64 + 2.
                return BigInteger.valueOf(packed.high).shiftLeft(32).or(BigInteger.valueOf(packed.mid)).shiftLeft(32).or(BigInteger.valueOf(packed.low))
            }
            else -> {
                ((state as Ref.ObjectRef<*>).element as Function0<*>).invoke()
                return Unit
            }
        }
    }
}
