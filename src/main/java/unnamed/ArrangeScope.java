package unnamed;

/** The scope an arrangement runs in. */
public interface ArrangeScope {
}
