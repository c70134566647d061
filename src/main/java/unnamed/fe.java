package unnamed;

/** A running animation's state (obfuscated name kept as called): converter a, value b, velocity c. */
public final class fe {
    public final ie5 a;
    public final MutableValue b;
    public he c;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    public fe(ie5 converter, Object initialValue, he velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        this.a = converter;
        this.b = new MutableValue(initialValue);
        this.c = velocity;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }
}
