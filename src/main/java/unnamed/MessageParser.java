/*
 * Parses text into the given class with Gson, and turns both Gson parse failures and a null result
 * into JsonParseError.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads a signalling text into a message class. */
public class MessageParser {
    public final Gson gson = new Gson();

    public Object parse(String text, Class type) throws JsonParseError {
        try {
            Object message = gson.fromJson(text, type);
            // A null result would otherwise reach callers as a message, so it is reported as
            // "empty message" instead.
            if (message == null) {
                throw new JsonParseError("empty message");
            }
            return message;
        } catch (JsonParseException e) {
            // Only the Gson error's text is kept; its cause is not passed on.
            throw new JsonParseError(e.getMessage());
        }
    }
}
