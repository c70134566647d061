/*
 * Holds four float edges and derives from them a packed center and size, intersections, overlap
 * tests and translated copies. Every method returns a new value, and the final fields are never
 * changed. The two packed longs use the same layout that shift reads back: x in the upper half, y
 * in the lower. Equality and hashing both go through the raw float semantics of Float.compare and
 * Float.hashCode.
 */
package unnamed;

/**
 * An immutable, 2D, floating-point rectangle given by its edges in the following order:
 * left, top, right, bottom.
 */
public final class FloatRect {

    /**
     * The offset of the left edge of this rectangle from the y axis.
     */
    public final float left;

    /**
     * The offset of the top edge of this rectangle from the x axis.
     */
    public final float top;

    /**
     * The offset of the right edge of this rectangle from the y axis.
     */
    public final float right;

    /**
     * The offset of the bottom edge of this rectangle from the x axis.
     */
    public final float bottom;


    /**
     * The order of the edges is not checked, so a left edge greater than the right is stored as
     * given. Intersecting disjoint rectangles produces exactly such edges.
     */
    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * The point halfway between the top-left and the bottom-right corner, packed into a long
     * with the raw bits of x in the upper 32 bits and those of y in the lower 32 bits.
     */
    public final long getCenter() {
        // The center is each edge's start plus half the span: left 2, right 6 gives x = 4. The raw
        // float bits of x are shifted into the upper 32 bits of the result.
        long x = Float.floatToRawIntBits(((right - left) / 2.0f) + left);
        // Masking y's bits to 32 stops sign extension from filling the upper half. A negative y
        // sets the sign bit, and without the mask its widened bits would overwrite x. `&` binds
        // tighter than `|`, so the mask applies to y only.
        return Float.floatToRawIntBits(((bottom - top) / 2.0f) + top) & 0xffffffffL | x << 32;
    }

    /**
     * The size of the rectangle.
     *
     * Width and height are packed into a 64 bit value, the width in the upper 32 bits and
     * the height in the lower 32 bits.
     *
     * The size is computed from the difference of the start point and the end point of the rect.
     */
    public final long getSize() {
        // No clamping is done, so an inverted rectangle yields a negative width or height here.
        long width = Float.floatToRawIntBits(right - left);
        // Example: left 2, right 6, top 1 and bottom 4 pack a width of 4.0 into the upper half and
        // a height of 3.0 into the lower half.
        return Float.floatToRawIntBits(bottom - top) & 0xffffffffL | width << 32;
    }

    /**
     * Returns the rectangle in which this rectangle and `other` overlap.
     */
    public final FloatRect intersect(FloatRect other){
        // Disjoint rectangles give inverted edges; [0,10] and [20,30] give left 20, right 10.
        // Check the result with isEmpty before using its area.
        return new FloatRect(
            Math.max(left, other.left),
            Math.max(top, other.top),
            Math.min(right, other.right),
            Math.min(bottom, other.bottom)
        );
    }

    /**
     * `true` if this rectangle has a zero or negative width or height.
     */
    public final boolean isEmpty(){
        // Any comparison with NaN is false, so a rectangle with a NaN edge is not reported empty.
        return left >= right | top >= bottom;
    }

    /**
     * Whether `other` has a nonzero area of overlap with this rectangle.
     *
     */
    public final boolean overlaps(FloatRect other) {
        // Comparisons are strict, so rectangles that only share an edge, such as x in [0,10] and
        // [10,20], do not overlap.
        return (left < other.right) &
               (other.left < right) &
               (top < other.bottom) &
               (other.top < bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof FloatRect)) {
            return false;
        }

        // The instanceof check above means this cast cannot fail.
        FloatRect rect = (FloatRect) other;

        // Float.compare counts NaN equal to NaN and 0.0 different from -0.0, matching
        // Float.hashCode in hashCode.
        if (Float.compare(left, rect.left) != 0) {
            return false;
        }

        if (Float.compare(top, rect.top) != 0) {
            return false;
        }

        if (Float.compare(right, rect.right) != 0) {
            return false;
        }

        if (Float.compare(bottom, rect.bottom) != 0) {
            return false;
        }

        return true;
    }

    /**
     * Translate this rectangle by the given offset.
     *
     * To translate by a packed offset, see [shift].
     */
    public final FloatRect translate(float dx, float dy) {
        // Width and height are kept: (0, 0, 10, 10) moved by 5 and -2 becomes (5, -2, 15, 8).
        return new FloatRect(left + dx, top + dy, right + dx, bottom + dy);
    }

    /**
     * Translate this rectangle by the packed offset (x in the upper, y in the lower 32 bits).
     *
     * To translate by separate x and y components, see [translate].
     */
    public final FloatRect shift(long offset){
        // The arithmetic shift then the int cast keeps exactly the upper 32 bits, and the mask
        // keeps the lower 32. Both are read back as float bits.
        int xBits = (int) (offset >> 32);
        int yBits = (int) (offset & 0xffffffffL);
        // Both x edges move by the same x and both y edges by the same y, so the size stays. An
        // offset with x 1 and y 2 turns (0, 0, 4, 4) into (1, 2, 5, 6).
        return new FloatRect(
            left + Float.intBitsToFloat(xBits),
            top + Float.intBitsToFloat(yBits),
            right + Float.intBitsToFloat(xBits),
            bottom + Float.intBitsToFloat(yBits)
        );
    }

    @Override
    public final int hashCode() {
        // It hashes the same four fields equals compares, so equal rectangles hash alike.
        int result = Float.hashCode(left);
        // Each step multiplies by 31 before adding, so the order of the edges counts: swapping two
        // edge values usually changes the hash.
        result = 31 * result + Float.hashCode(top);
        result = 31 * result + Float.hashCode(right);
        result = 31 * result + Float.hashCode(bottom);
        // ZERO hashes to 0, since Float.hashCode(0.0f) is 0 and 31 times 0 plus 0 stays 0. A -0.0
        // edge gives a different hash, in line with equals.
        return result;
    }

    @Override
    public final String toString() {
        // Prints the edges in field order as Rect.fromLTRB(left, top, right, bottom), each
        // formatted through CountryCodeUtil.formatFloat.
        return "Rect.fromLTRB("
            + CountryCodeUtil.formatFloat(left)
            + ", "
            + CountryCodeUtil.formatFloat(top)
            + ", "
            + CountryCodeUtil.formatFloat(right)
            + ", "
            + CountryCodeUtil.formatFloat(bottom)
            + ")";
    }

    /**
     * A rectangle with left, top, right, and bottom edges all at zero.
     */
    public static final FloatRect ZERO = new FloatRect(0.0F, 0.0F, 0.0F, 0.0F);
}
