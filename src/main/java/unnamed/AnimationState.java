/*
 * Holds the mutable state of one running animation. The constructor wraps the initial value in a
 * new MutableValue, so later value changes go through valueState. Only typeConverter and
 * valueState are final; the velocity, both frame timestamps and the running flag are public fields
 * any holder can reassign.
 */
package unnamed;

/** A running animation's state: its type converter, value and velocity vector. */
public final class AnimationState {
    public final TwoWayConverter typeConverter;
    public final MutableValue valueState;
    public AnimationVector1D velocityVector;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    public AnimationState(TwoWayConverter converter, Object initialValue, AnimationVector1D velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        this.typeConverter = converter;
        this.valueState = new MutableValue(initialValue);
        this.velocityVector = velocity;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }
}
