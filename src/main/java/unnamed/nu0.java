package unnamed;

/** Fling behavior (obfuscated name kept as called): a_2 is its decay. */
public final class nu0 {
    public final vs0 a_2;

    public nu0(vs0 decay) {
        this.a_2 = decay;
    }
}
