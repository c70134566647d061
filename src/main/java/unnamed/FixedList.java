/*
 * Exposes EMPTY_ITERATOR, a single FixedListIterator shared by every user of the field.
 */
package unnamed;

/** Unmodifiable lists. */
public final class FixedList {
    public static final FixedListIterator EMPTY_ITERATOR = new FixedListIterator();
}
