/*
 * Holds the pending custom keys in a map that starts empty. Readers lock on this object before
 * reading it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The custom keys waiting to be written; read under this object's lock. */
public class StatsSnapshot {
    public final Map<String, String> stats = new HashMap<>();
}
