/*
 * Fixes a decay's end time once from the start velocity, then gives the value and velocity at any
 * play time by delegating to the spec.
 */
package unnamed;

/** A decay animation from a value and velocity. */
public final class DecayAnimation {
    public final ExponentialDecaySpec spec;
    public final float initialValue;
    public final float initialVelocity;
    public final long durationMs;

    /**
     * initialValue must be a Float, and the converter turns the one-dimensional velocity vector
     * into a Float before the duration is computed from it.
     */
    public DecayAnimation(ExponentialDecaySpec spec, TwoWayConverter converter, Object initialValue, AnimationVector1D initialVelocity) {
        this.spec = spec;
        this.initialValue = (Float) initialValue;
        this.initialVelocity = (Float) converter.convertFromVector.invoke(initialVelocity);
        this.durationMs = spec.durationMs(this.initialVelocity);
    }

    public float valueAt(long playMs) {
        // Clamping to durationMs holds the value at its end point after the animation finishes;
        // for example, asking at 900 ms with a 600 ms duration gives the 600 ms value.
        return initialValue + spec.valueAt(Math.min(playMs, durationMs), initialVelocity);
    }

    public float velocityAt(long playMs) {
        // At or after durationMs the velocity is exactly zero, without asking the spec.
        return playMs >= durationMs ? 0f : spec.velocityAt(playMs, initialVelocity);
    }
}
