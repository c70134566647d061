/*
 * Only the low three bits count, so support 0x14 passes like 4, and 0x13 passes only when
 * exceeding is allowed.
 */
package unnamed;

/** Format support bits a renderer reports: the low three bits are the support level. */
public final class Capabilities {
    /** Level 4 is handled; 3 exceeds the decoder's capabilities, allowed when asked. */
    public static boolean isSupported(int support, boolean allowExceeding) {
        int level = support & 7;
        return level == 4 || (allowExceeding && level == 3);
    }
}
