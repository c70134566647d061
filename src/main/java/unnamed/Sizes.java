/*
 * Reads the height from a packed size through SizeUtil.
 */
package unnamed;

public final class Sizes {
    public static float getHeight(long size) {
        return SizeUtil.height(size);
    }
}
