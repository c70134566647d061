/*
 * Synchronized map of report attributes; every put goes through cut on both key and value.
 */
package unnamed;

import java.util.HashMap;

/** Report keys and values, each cut to 1024 characters. */
public final class KeyValueStore {
    public final HashMap<String, String> values = new HashMap<>();

    public synchronized void put(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        // A null value is stored as null; a 2000-char value keeps only its first 1024 chars.
        values.put(cut(key), cut(value));
    }

    static String cut(String text) {
        return text == null || text.length() <= 1024 ? text : text.substring(0, 1024);
    }
}
