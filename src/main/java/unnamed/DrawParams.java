/*
 * Describes what a cached drawing depends on: density, packed size and layout direction.
 */
package unnamed;

/** What a cached drawing was made with: density, size (packed floats) and direction. */
public interface DrawParams {
    Density density();

    long size();

    LayoutDirection getLayoutDirection();
}
