package unnamed;

/** An iterator over an unmodifiable list. */
public class FixedListIterator {
}
