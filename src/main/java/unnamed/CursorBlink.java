/*
 * Builds, once at class load, a fixed one-second blink curve and a scale constant that all callers
 * share.
 */
package unnamed;


/**
 * The text cursor: its blink keyframes and DEFAULT_SCALE, fixed at 2.0 on class load.
 */
public abstract class CursorBlink {
    public static final Keyframes BLINK_KEYFRAMES;
    public static final float DEFAULT_SCALE;

    static {
        Keyframes emptyKeyframes = KeyframeDefaults.EMPTY;
        // Value 1 from 0 to 499 ms, then 0 from 500 to 999 ms.
        Keyframes keyframes = new Keyframes();
        Float one = 1.0F;
        keyframes.add(0, new Keyframe(one, Easing.LINEAR));
        keyframes.add(499, new Keyframe(one, Easing.LINEAR));
        Float zero = 0.0F;
        keyframes.add(500, new Keyframe(zero, Easing.LINEAR));
        keyframes.add(999, new Keyframe(zero, Easing.LINEAR));
        // The paired keyframes at 499 and 500 ms make the drop from 1 to 0 span a single
        // millisecond, so the blink is close to a square wave.
        BLINK_KEYFRAMES = keyframes;
        DEFAULT_SCALE = 2.0F;
    }
}
