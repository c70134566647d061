/*
 * Throws NoSuchElementException with the given message and never returns normally.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IteratorErrors {
    public static void noSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
