package unnamed;

/** An easing curve over the fraction 0..1 (obfuscated name kept as called); b is linear. */
public interface w41 {
    w41 b = fraction -> fraction;

    float transform(float fraction);
}
