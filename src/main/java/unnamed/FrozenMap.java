/*
 * Snapshots a map into an unmodifiable, insertion-ordered copy that serves every read. It can also
 * be built from a flat key/value array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An immutable map keeping its entries' order. */
public final class FrozenMap extends AbstractMap {
    public final Map entries;

    public FrozenMap(Map entries) {
        // Copying into a LinkedHashMap keeps the source's iteration order and detaches the
        // snapshot from later changes to the source.
        this.entries = Collections.unmodifiableMap(new LinkedHashMap(entries));
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    /** A map of the first size key/value pairs of keysAndValues (key, value, key, value...). */
    public static FrozenMap fromEntries(int size, Object[] keysAndValues, Object unused) {
        Map entries = new LinkedHashMap();
        for (int i = 0; i < size; i++) {
            // keysAndValues must hold at least 2 * size items. A repeated key keeps its first
            // position but takes the later value, and the third parameter is ignored.
            entries.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return new FrozenMap(entries);
    }
}
