/*
 * EMPTY is a single shared instance, and Keyframes can be changed through add.
 */
package unnamed;

/** Shared keyframes: EMPTY is the empty set. */
public final class KeyframeDefaults {
    public static final Keyframes EMPTY = new Keyframes();
}
