/*
 * Provides the shared part of a multimap: the map view and the key set are built once through
 * subclass factories and cached in public fields. Value search walks the map view's collections,
 * so it relies on asMap() returning one collection per key.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** Base of multimaps: key set and value search through the map of value collections asMap(). */
public abstract class MultimapBase {
    public Map asMap;
    public Set keySet;

    public MultimapBase(int unused) {
    }

    public Map asMap() {
        // The view is built on the first call only; later calls return the same cached map.
        if (asMap == null) {
            asMap = createAsMap();
        }
        return asMap;
    }

    /** Whether any key maps to the value. */
    public boolean containsValue(Object value) {
        // Each key's collection is asked in turn, stopping at the first hit; with no keys the loop
        // never runs and the result is false.
        for (Object values : asMap().values()) {
            if (((Collection) values).contains(value)) {
                return true;
            }
        }
        return false;
    }

    public abstract Map createAsMap();

    public abstract Set createKeySet();

    /** The key set, made once by createKeySet(). */
    public Set keySet() {
        if (keySet == null) {
            keySet = createKeySet();
        }
        return keySet;
    }
}
