/*
 * Wraps a Gson array and wraps each element eagerly, in order, as a JsonValueNode for
 * shape-checked reading.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/** A JSON array of a chat event; elements are JsonValueNodes. */
public class JsonArrayNode extends JsonValueNode {
    /**
     * Raw list whose entries are always JsonValueNode instances.
     */
    public final ArrayList elements = new ArrayList();

    public JsonArrayNode(JsonArray array) {
        super(array);
        for (JsonElement value : array) {
            elements.add(new JsonValueNode(value));
        }
    }
}
