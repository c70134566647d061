/*
 * Mutable pair of doubles with value equality.
 */
package unnamed;

public final class ComplexDouble {
    public double _imaginary;
    public double _real;

    public ComplexDouble(double real, double imaginary) {
        this._real = real;
        this._imaginary = imaginary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComplexDouble)) {
            return false;
        }
        ComplexDouble complexDouble = (ComplexDouble) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects share a hash.
        return Double.compare(this._real, complexDouble._real) == 0 && Double.compare(this._imaginary, complexDouble._imaginary) == 0;
    }

    @Override
    public final int hashCode() {
        // The fields are public and mutable, so changing one changes the hash of an object already
        // stored in a hash set.
        return Double.hashCode(this._imaginary) + (Double.hashCode(this._real) * 31);
    }

    @Override
    public final String toString() {
        return "ComplexDouble(_real=" + this._real + ", _imaginary=" + this._imaginary + ")";
    }
}
