/*
 * Forwards a packed long range to RangeUtil.isCollapsed and returns its Boolean unchanged.
 */
package unnamed;

public final class TextRanges {
    public static Boolean isCollapsed(long range) {
        return RangeUtil.isCollapsed(range);
    }
}
