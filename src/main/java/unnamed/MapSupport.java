/*
 * Copies any map into a new, mutable HashMap with the same entries.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MapSupport {
    public static HashMap<Object, Object> copyToHashMap(Map<?, ?> map) {
        return new HashMap<>(map);
    }
}
