/*
 * Maps an animation fraction to an eased value; LINEAR returns its input, so 0.25 stays 0.25.
 */
package unnamed;

/** An easing curve over the fraction 0..1; LINEAR is linear. */
public interface Easing {
    Easing LINEAR = fraction -> fraction;

    float transform(float fraction);
}
