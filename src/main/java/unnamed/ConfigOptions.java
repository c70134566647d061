/*
 * An immutable options record. The constructor takes its values in field order, so mode, the two
 * switches and the two sizes must be passed in that order.
 */
package unnamed;

/** Settings-store options: mode, two switches and two sizes. */
public final class ConfigOptions {
    public final int mode;
    public final boolean first;
    public final boolean second;
    public final int minSize;
    public final int maxSize;

    public ConfigOptions(int mode, boolean first, boolean second, int minSize, int maxSize) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }
}
