package unnamed;

/** An item a ContentComparator compares. */
public interface ComparableItem {
}
