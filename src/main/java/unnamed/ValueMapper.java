/*
 * A single-method interface, so a lambda can supply the mapping.
 */
package unnamed;

/** Maps an animation fraction in [0, 1] to a progress value. */
public interface ValueMapper {
    float interpolate(float fraction);
}
