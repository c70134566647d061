/*
 * Immutable straight-line path segment whose equality and hash use both float coordinates.
 */
package unnamed;

/**
 * A line from the current point to the specified coordinates.
 */
public final class LineTo extends PathSegment {
    public final float x;
    public final float y;

    public LineTo(float x, float y) {
        // Passes the fixed code 3 to PathSegment for every line segment.
        super(3);
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LineTo)) {
            return false;
        }
        LineTo lineTo = (LineTo) obj;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which keeps equals
        // consistent with Float.hashCode.
        if (Float.compare(this.x, lineTo.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, lineTo.y) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the coordinates as hash(x) * 31 + hash(y).
        return Float.hashCode(this.y) + Float.hashCode(this.x) * 31;
    }

    @Override
    public final String toString() {
        return MapUtils.finish(new StringBuilder("LineTo(x=").append(this.x).append(", y="), this.y, ')');
    }
}
