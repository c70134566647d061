/*
 * A TreeMap keeps the keyframes sorted by time, and adding at a time that already exists replaces
 * that frame.
 */
package unnamed;

import java.util.TreeMap;

/** Keyframes of an animation: value and easing by time in ms. */
public final class Keyframes {
    public final TreeMap<Integer, Keyframe> frames = new TreeMap<>();

    /** Adds the keyframe at timeMs. */
    public void add(int timeMs, Keyframe frame) {
        frames.put(timeMs, frame);
    }
}
