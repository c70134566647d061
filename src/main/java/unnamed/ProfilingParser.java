/*
 * Parses one flat JSON object of string values into ProfilingData, keeping the keys in file order.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.LinkedHashMap;

public final class ProfilingParser {
    private ProfilingParser() {
    }

    /** Reads one flat JSON object; a nested value throws IllegalStateException. */
    public static ProfilingData parse(JsonReader reader) throws IOException {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value but keeps its first position; numbers
            // come back as their text through nextString.
            values.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return new ProfilingData(values);
    }
}
