package unnamed;

/** A decay animation from a value and velocity (obfuscated name kept as called). */
public final class us0 {
    public final vs0 spec;
    public final float initialValue;
    public final float initialVelocity;
    public final long durationMs;

    public us0(vs0 spec, ie5 converter, Object initialValue, he initialVelocity) {
        this.spec = spec;
        this.initialValue = (Float) initialValue;
        this.initialVelocity = (Float) converter.b.invoke(initialVelocity);
        this.durationMs = spec.durationMs(this.initialVelocity);
    }

    public float valueAt(long playMs) {
        return initialValue + spec.valueAt(Math.min(playMs, durationMs), initialVelocity);
    }

    public float velocityAt(long playMs) {
        return playMs >= durationMs ? 0f : spec.velocityAt(playMs, initialVelocity);
    }
}
