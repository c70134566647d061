/*
 * An insertion-ordered property map; set overwrites a key's value, while SemanticsDefaults.apply
 * only fills absent keys.
 */
package unnamed;

import java.util.LinkedHashMap;

/** A node's semantics properties, by key. */
public class SemanticsReceiver {
    public final LinkedHashMap<Object, Object> properties = new LinkedHashMap<>();

    public void set(Object key, Object value) {
        properties.put(key, value);
    }
}
