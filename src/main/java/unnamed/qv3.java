package unnamed;

/** State checks. */
public final class qv3 {
    /** checkState: throws IllegalStateException when state is false. */
    public static void q(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
