package unnamed;


/**
 * The text cursor: its blink keyframes and DEFAULT_SCALE, fixed at 2.0 on class load.
 */
public abstract class CursorBlink {
    public static final x13 BLINK_KEYFRAMES;
    public static final float DEFAULT_SCALE;

    static {
        x13 emptyKeyframes = z62.a;
        // Value 1 from 0 to 499 ms, then 0 from 500 to 999 ms.
        x13 keyframes = new x13();
        Float one = 1.0F;
        keyframes.h(0, new xc2(one, w41.b));
        keyframes.h(499, new xc2(one, w41.b));
        Float zero = 0.0F;
        keyframes.h(500, new xc2(zero, w41.b));
        keyframes.h(999, new xc2(zero, w41.b));
        BLINK_KEYFRAMES = keyframes;
        DEFAULT_SCALE = 2.0F;
    }
}
