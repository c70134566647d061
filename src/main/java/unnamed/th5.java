package unnamed;

/** Shared converters (obfuscated name kept as called): a is the Float one. */
public final class th5 {
    public static final ie5 a = new ie5(value -> new he((Float) value), vector -> ((he) vector).value);
}
