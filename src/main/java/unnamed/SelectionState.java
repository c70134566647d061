/*
 * Holds a single nullable Float; null means no x is remembered.
 */
package unnamed;

/** Kept across cursor moves: the x vertical moves keep to, or null. */
public final class SelectionState {
    public Float cachedX;
}
