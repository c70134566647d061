package unnamed;

import java.util.TreeMap;

/** Keyframes of an animation: value and easing by time in ms (obfuscated name kept as called). */
public final class x13 {
    public final TreeMap<Integer, xc2> frames = new TreeMap<>();

    /** Adds the keyframe at timeMs. */
    public void h(int timeMs, xc2 frame) {
        frames.put(timeMs, frame);
    }
}
