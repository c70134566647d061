/*
 * Decodes a default-argument bit mask into two final flags: bit 1 for isCurve, bit 2 for isQuad.
 */
package unnamed;

/**
 * Base of vector path commands. The constructor takes the default-argument mask of
 * (isCurve, isQuad): a flag whose bit is clear was given, and given only as true.
 */
public abstract class PathSegment {
    public final boolean isCurve;
    public final boolean isQuad;

    public PathSegment(int defaults) {
        // Example: defaults 2 leaves bit 1 clear, so isCurve is true; bit 2 is set, so isQuad is
        // false.
        this.isCurve = (defaults & 1) == 0;
        this.isQuad = (defaults & 2) == 0;
    }
}
