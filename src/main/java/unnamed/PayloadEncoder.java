/*
 * Converts a Payload to a raw HashMap through a Gson JSON tree, so field names become keys, nested
 * objects become maps, and numbers come back as Double.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;

/** Turns a Payload into the map the app receives: its fields by name. */
public class PayloadEncoder {
    private static final Gson GSON = new Gson();

    public static HashMap encode(Payload payload) {
        return GSON.fromJson(GSON.toJsonTree(payload), HashMap.class);
    }
}
