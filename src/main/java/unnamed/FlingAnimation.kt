/*
 * Runs a decay fling from a starting velocity and returns a velocity. A speed of 1 or less in
 * magnitude is returned unchanged without animating. A larger speed starts a decay animation from
 * value 0, using behavior.flingDecay. FlingFrame is passed as the per-frame callback and shares
 * the lastValue and velocityLeft holders. The result is whatever velocityLeft holds once the
 * animation ends.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FlingAnimation(
    val velocity: Float,
    val behavior: DefaultFlingBehavior,
    val scrollScope: ScrollScope
) {
    suspend operator fun invoke(scope: CoroutineScope): Float {
        return if (Math.abs(velocity) > 1f) {
            val velocityLeft = Ref.FloatRef()
            velocityLeft.element = velocity
            val lastValue = Ref.FloatRef()
            val converter: TwoWayConverter = VectorConverters.FLOAT
            val animationState = AnimationState(converter, 0f, AnimationVector1D(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false)
            try {
                val decayAnimationSpec: ExponentialDecaySpec = behavior.flingDecay
                val onFrame = FlingFrame(lastValue, scrollScope, velocityLeft, behavior, 1)
                SuspendAnimation.animateDecay(
                    animationState,
                    DecayAnimation(decayAnimationSpec, converter, animationState.valueState.value, animationState.velocityVector),
                    Long.MIN_VALUE,
                    onFrame
                )
            } catch (exception: CancellationException) {
                // On cancellation, the velocity still in the animation state overwrites
                // velocityLeft, so the caller gets the speed that was left when the fling stopped.
                velocityLeft.element = (animationState.typeConverter.convertFromVector.invoke(animationState.velocityVector) as Number).toFloat()
            }
            velocityLeft.element
        } else velocity
    }

}
