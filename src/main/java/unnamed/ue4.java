package unnamed;

/** Scrolls content (obfuscated name kept as called). */
public interface ue4 {
    /** Scrolls by delta and returns how much was consumed. */
    float scrollBy(float delta);
}
