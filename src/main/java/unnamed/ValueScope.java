package unnamed;

/** The scope a ValueProvider computes in. */
public interface ValueScope {
}
