/*
 * Runs the wrapped task unchanged on each call; the kind tag is only stored for callers and never
 * alters run.
 */
package unnamed;

/** Runs the runnable it wraps; kind 0 is a thread factory's task. */
public final class WrappedRunnable implements Runnable {
    public final int kind;
    public final Runnable inner;

    public WrappedRunnable(int kind, Runnable inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public void run() {
        inner.run();
    }
}
