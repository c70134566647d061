/*
 * Holds a profiling file's values as strings keyed by name.
 */
package unnamed;

import java.util.Map;

/** The name-value pairs of a profiling file. */
public final class ProfilingData {
    public final Map<String, String> values;

    public ProfilingData(Map<String, String> values) {
        this.values = values;
    }
}
