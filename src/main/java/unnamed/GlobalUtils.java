/*
 * Small static helpers for one-entry maps, enum ordinals and the error for a still-registered
 * listener.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class GlobalUtils {
    /** A map holding one entry, to be filled further. */
    public static HashMap<String, Object> newMap(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        // Returns a mutable HashMap so callers can add more entries.
        map.put(key, value);
        return map;
    }

    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }

    /** The error for a listener still registered (the iterator's next one). */
    public static IllegalStateException errorFor(Iterator<?> listeners) {
        // next() advances the iterator, and it throws NoSuchElementException when the iterator is
        // empty.
        return new IllegalStateException("Listener still registered: " + listeners.next());
    }
}
