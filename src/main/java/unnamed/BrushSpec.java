/*
 * A value type for a solid colour brush. Two specs are equal exactly when their ARGB ints match,
 * and that int is also the hash.
 */
package unnamed;

/** A fill or stroke brush of a vector path: a solid ARGB color. */
public final class BrushSpec {
    public final int color;

    public BrushSpec(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BrushSpec && ((BrushSpec) other).color == color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
