/*
 * Builds a JSON object one field at a time, converting each value to a tree with one shared Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Collects encoded fields as a JSON object. */
public final class EncoderContext {
    private static final Gson GSON = new Gson();
    public final JsonObject json = new JsonObject();

    /**
     * Returns this so calls can chain; adding the same name again replaces the earlier value.
     */
    public EncoderContext add(FieldKey key, Object value) {
        json.add(key.name, GSON.toJsonTree(value));
        return this;
    }
}
