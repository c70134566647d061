package unnamed;

/** Packed colors. */
public final class Color {
    /** No color given. */
    public static final long Unspecified = 16L;
}
