/*
 * Wraps one Gson element and returns it as the shape the caller asks for. Each accessor checks the
 * shape first, so a mismatch throws JsonFormatException with the offending JSON text. asObject and
 * asArray wrap the element in JsonObjectNode or JsonArrayNode, which return keys and elements as
 * JsonValueNodes again, so a caller walks nested JSON one checked step at a time. The nested
 * Reader lets Gson fill fields of this type directly.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * A JSON value of a chat event, read as the shape the reader expects; a value of another shape
 * throws JsonFormatException. Gson fills fields of this type with the JSON as it came.
 */
@JsonAdapter(JsonValueNode.Reader.class)
public class JsonValueNode {
    public final JsonElement element;

    public JsonValueNode(JsonElement element) {
        this.element = element;
    }

    public JsonObjectNode asObject() {
        if (!element.isJsonObject()) {
            throw new JsonFormatException("not an object: " + element);
        }
        return new JsonObjectNode(element.getAsJsonObject());
    }

    public JsonArrayNode asArray() {
        if (!element.isJsonArray()) {
            throw new JsonFormatException("not an array: " + element);
        }
        return new JsonArrayNode(element.getAsJsonArray());
    }

    /** The text of a string, number or boolean. */
    public String asString() {
        // Any primitive passes, so a number or boolean comes back as its text; for example, 42
        // gives "42".
        if (!element.isJsonPrimitive()) {
            throw new JsonFormatException("not a string: " + element);
        }
        return element.getAsString();
    }

    public long asLong() {
        // A numeric string such as "42" is rejected here because only real JSON numbers pass the
        // check.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonFormatException("not a number: " + element);
        }
        return element.getAsLong();
    }

    public boolean asBoolean() {
        // Only a real JSON boolean passes; the string "true" throws.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            throw new JsonFormatException("not a boolean: " + element);
        }
        return element.getAsBoolean();
    }

    /** The value as JSON text. */
    @Override
    public String toString() {
        return element.toString();
    }

    static final class Reader implements JsonDeserializer<JsonValueNode> {
        @Override
        public JsonValueNode deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // Keeps the raw element with no conversion, so the JSON is stored as it came.
            return new JsonValueNode(json);
        }
    }
}
