package unnamed;

/** Text-direction heuristics: a is the first-strong-character algorithm. */
public final class f25 implements z41 {
    public static final f25 a = new f25();
}
