package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Kind 1, a fling's frame (obfuscated name kept as called): scrolls by the step since the last
 * frame, keeps the velocity, and stops the animation when the scroll could not take the step.
 */
public final class fl0 extends Lambda implements Function1 {
    public final Ref.FloatRef lastValue;
    public final ue4 scope;
    public final Ref.FloatRef velocityLeft;
    public final nu0 behavior;
    public final int kind;

    public fl0(Ref.FloatRef lastValue, ue4 scope, Ref.FloatRef velocityLeft, nu0 behavior, int kind) {
        super(1);
        this.lastValue = lastValue;
        this.scope = scope;
        this.velocityLeft = velocityLeft;
        this.behavior = behavior;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object animationState) {
        fe state = (fe) animationState;
        float value = (Float) state.b.getValue();
        float delta = value - lastValue.element;
        float consumed = scope.scrollBy(delta);
        lastValue.element = value;
        velocityLeft.element = (Float) state.a.b.invoke(state.c);
        if (Math.abs(delta - consumed) > 0.5f) {
            state.isRunning = false;
        }
        return Unit.INSTANCE;
    }
}
