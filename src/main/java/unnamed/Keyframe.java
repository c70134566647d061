/*
 * Immutable pair; the value is a boxed Float, so it may be null.
 */
package unnamed;

/** One keyframe: the value and the easing towards the next. */
public final class Keyframe {
    public final Float value;
    public final Easing easing;

    public Keyframe(Float value, Easing easing) {
        this.value = value;
        this.easing = easing;
    }
}
