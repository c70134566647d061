package unnamed;

/** A one-dimensional animation vector. */
public final class AnimationVector1D {
    public final float value;

    public AnimationVector1D(float value) {
        this.value = value;
    }
}
