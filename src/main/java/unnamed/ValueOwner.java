package unnamed;

/** Owner of a shared value. */
public interface ValueOwner {
}
