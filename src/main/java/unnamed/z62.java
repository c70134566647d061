package unnamed;

/** Shared keyframes (obfuscated name kept as called): a is the empty set. */
public final class z62 {
    public static final x13 a = new x13();
}
