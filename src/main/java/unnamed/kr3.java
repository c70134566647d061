package unnamed;

/** Argument checks. */
public final class kr3 {
    /** Fails a bad argument. */
    public static void f() {
        throw new IllegalArgumentException();
    }
}
