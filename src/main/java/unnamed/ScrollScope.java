package unnamed;

/** Scrolls content. */
public interface ScrollScope {
    /** Scrolls by delta and returns how much was consumed. */
    float scrollBy(float delta);
}
