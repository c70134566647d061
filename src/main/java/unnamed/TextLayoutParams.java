/*
 * Immutable NodeSpec bundling text layout settings, including two optional brushes that each carry
 * their own alpha. The constructor sets all fourteen fields once. equals compares every field, and
 * hashCode folds the same fields into a chain that multiplies by 31 at each step.
 */
package unnamed;

import java.util.List;

public final class TextLayoutParams extends NodeSpec {

    public final String name;
    public final List items;
    public final int mode;
    public final BrushSpec primary;
    public final float primaryAlpha;
    public final BrushSpec secondary;
    public final float secondaryAlpha;
    public final float width;
    public final int startStyle;
    public final int endStyle;
    public final float limit;
    public final float start;
    public final float end;
    public final float offset;


    public TextLayoutParams(String name, List items, int mode, BrushSpec primary, float primaryAlpha, BrushSpec secondary, float secondaryAlpha, float width, int startStyle, int endStyle, float limit, float start, float end, float offset) {
        super();
        this.name = name;
        this.items = items;
        this.mode = mode;
        this.primary = primary;
        this.primaryAlpha = primaryAlpha;
        this.secondary = secondary;
        this.secondaryAlpha = secondaryAlpha;
        this.width = width;
        this.startStyle = startStyle;
        this.endStyle = endStyle;
        this.limit = limit;
        this.start = start;
        this.end = end;
        this.offset = offset;

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Null and objects of any other runtime class fall through to false before any field
            // is read.
            if (other != null) {
                Class class_ = other.getClass();
                if (TextLayoutParams.class.equals(class_)) {
                    TextLayoutParams that = (TextLayoutParams) other;
                    // name is compared with equals directly, while the nullable brushes and the
                    // item list go through Equality.areEqual. Floats use primitive ==, so a NaN
                    // field makes an instance unequal to a copy of itself, and 0.0 matches -0.0.
                    return name.equals(that.name) && Equality.areEqual(primary, that.primary) && primaryAlpha == that.primaryAlpha
                            && Equality.areEqual(secondary, that.secondary) && secondaryAlpha == that.secondaryAlpha
                            && width == that.width && startStyle == that.startStyle && endStyle == that.endStyle
                            && limit == that.limit && start == that.start && end == that.end && offset == that.offset
                            && mode == that.mode && Equality.areEqual(items, that.items);
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field to the running value and multiplies by 31. For example, a
        // name hash of 1 gives i1 = 31, and an items hash of 2 then gives i2 = (31 + 2) * 31 =
        // 1023.
        int i1 = name.hashCode() * 31;
        int i2 = (i1 + items.hashCode()) * 31;
        BrushSpec primaryBrush = primary;
        // A null primary brush contributes 0 in place of its hash, and the secondary brush below
        // does the same.
        int i3 = primaryBrush != null ? primaryBrush.hashCode() : 0;
        int i4 = (i2 + i3) * 31;
        int i5 = HashSupport.mixFloat(primaryAlpha, i4, 31);
        BrushSpec secondaryBrush = secondary;
        int i6 = secondaryBrush != null ? secondaryBrush.hashCode() : 0;
        int i7 = (i5 + i6) * 31;
        int i8 = HashSupport.mixFloat(secondaryAlpha, i7, 31);
        int i9 = HashSupport.mixFloat(width, i8, 31);
        int i11 = HashSupport.mixInt(startStyle, i9, 31);
        int i13 = HashSupport.mixInt(endStyle, i11, 31);
        int i14 = HashSupport.mixFloat(limit, i13, 31);
        int i15 = HashSupport.mixFloat(start, i14, 31);
        int i16 = HashSupport.mixFloat(end, i15, 31);
        int i17 = HashSupport.mixFloat(offset, i16, 31);
        // mode is added last with no further multiply by 31, so it enters the hash at weight 1.
        return i17 + Integer.hashCode(mode);

    }
}
