package unnamed;

/** A one-dimensional animation vector (obfuscated name kept as called). */
public final class he {
    public final float value;

    public he(float value) {
        this.value = value;
    }
}
