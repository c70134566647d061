/*
 * Stores Boolean flags by name in a HashMap; putting a name again replaces its earlier value, and
 * null values are kept.
 */
package unnamed;

import java.util.HashMap;

/** Flags by name: put(name, value) sets one. */
public class NamedFlags {
    public final HashMap<String, Boolean> flags = new HashMap<>();

    public void put(String name, Boolean value) {
        flags.put(name, value);
    }
}
