/*
 * Runs once per animation frame of a fling. It shares lastValue and velocityLeft through Ref
 * holders with the code that started the animation, so that code sees every value this writes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Kind 1, a fling's frame: scrolls by the step since the last frame, keeps the velocity, and
 * stops the animation when the scroll could not take the step.
 */
public final class FlingFrame extends Lambda implements Function1 {
    public final Ref.FloatRef lastValue;
    public final ScrollScope scope;
    public final Ref.FloatRef velocityLeft;
    public final DefaultFlingBehavior behavior;
    public final int kind;

    public FlingFrame(Ref.FloatRef lastValue, ScrollScope scope, Ref.FloatRef velocityLeft, DefaultFlingBehavior behavior, int kind) {
        super(1);
        this.lastValue = lastValue;
        this.scope = scope;
        this.velocityLeft = velocityLeft;
        this.behavior = behavior;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object animationState) {
        AnimationState state = (AnimationState) animationState;
        float value = (Float) state.valueState.getValue();
        // With lastValue 10 and the frame at 25, the step is 15. If scrollBy takes only 9, the 6
        // left over exceed 0.5 and the animation stops.
        float delta = value - lastValue.element;
        float consumed = scope.scrollBy(delta);
        lastValue.element = value;
        // The remaining velocity is saved on every frame, so it holds the last frame's velocity
        // when the animation ends.
        velocityLeft.element = (Float) state.typeConverter.convertFromVector.invoke(state.velocityVector);
        if (Math.abs(delta - consumed) > 0.5f) {
            state.isRunning = false;
        }
        return Unit.INSTANCE;
    }
}
