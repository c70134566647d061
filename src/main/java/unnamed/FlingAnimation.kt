package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FlingAnimation(
    val velocity: Float,
    val scrollState: nu0,
    val flingSpec: ue4
) {
    suspend operator fun invoke(scope: CoroutineScope): Float {
        // Velocities of magnitude 1 or less skip the animation and come back unchanged as the
        // leftover velocity.
        return if (Math.abs(velocity) > 1f) {
            val velocityLeft = Ref.FloatRef()
            velocityLeft.element = velocity
            val lastValue = Ref.FloatRef()
            val converter: ie5 = th5.a
            val animationState = fe(converter, 0f, he(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false)
            try {
                val decayAnimationSpec: vs0 = scrollState.a_2
                val onFrame = fl0(lastValue, flingSpec, velocityLeft, scrollState, 1)
                uz3.d(
                    animationState,
                    us0(decayAnimationSpec, converter, animationState.b.value, animationState.c),
                    Long.MIN_VALUE,
                    onFrame
                )
            } catch (exception: CancellationException) {
                // Cancellation is absorbed so the caller still gets a leftover velocity, read back
                // from the animation state as a Float.
                velocityLeft.element = (animationState.a.b.invoke(animationState.c) as Number).toFloat()
            }
            velocityLeft.element
        } else velocity
    }

}
