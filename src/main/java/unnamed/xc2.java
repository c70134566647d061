package unnamed;

/** One keyframe: the value and the easing towards the next (obfuscated name kept as called). */
public final class xc2 {
    public final Float value;
    public final w41 easing;

    public xc2(Float value, w41 easing) {
        this.value = value;
        this.easing = easing;
    }
}
