/*
 * Wraps a Gson object and reads its members by key, so an absent key becomes a
 * JsonFormatException.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A JSON object of a chat event. */
public class JsonObjectNode extends JsonValueNode {
    public JsonObjectNode(JsonObject object) {
        super(object);
    }

    /** The value under key; a missing key throws JsonFormatException. */
    public JsonValueNode get(String key) {
        JsonElement value = element.getAsJsonObject().get(key);
        // A key whose value is JSON null holds Gson's JsonNull rather than null, so only a key
        // that is absent throws here.
        if (value == null) {
            throw new JsonFormatException("no \"" + key + "\" in " + element);
        }
        return new JsonValueNode(value);
    }
}
