/*
 * Supplies the two scale factors for turning dp and font sizes into pixels.
 */
package unnamed;

/** Pixels per dp and the font scale. */
public interface Density {
    float getDensity();

    float getFontScale();
}
