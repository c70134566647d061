/*
 * Closed-form exponential decay: position, velocity and duration all follow from the start
 * velocity and the elapsed milliseconds.
 */
package unnamed;

/**
 * Exponential decay: velocity falls by e^(-friction * t), t in seconds, and the motion ends when
 * it drops below the threshold (units per second).
 */
public final class ExponentialDecaySpec {
    public final float friction;
    public final float threshold;

    public ExponentialDecaySpec(float friction, float threshold) {
        this.friction = friction;
        this.threshold = threshold;
    }

    public float valueAt(long playMs, float velocity) {
        // Integrates the velocity curve; with friction 2 and velocity 1000, the value approaches
        // 1000/2 = 500 as time grows.
        return (float) (velocity / friction * (1 - Math.exp(-friction * playMs / 1000.0)));
    }

    public float velocityAt(long playMs, float velocity) {
        return (float) (velocity * Math.exp(-friction * playMs / 1000.0));
    }

    public long durationMs(float velocity) {
        // With friction 2, velocity 1000 and threshold 10, this gives 1000 * ln(100) / 2 ≈ 2302
        // ms; speeds at or below the threshold give 0.
        return Math.abs(velocity) <= threshold ? 0L : (long) (1000 * Math.log(Math.abs(velocity) / threshold) / friction);
    }
}
