/*
 * Extends Gson's JsonParseException, so code that catches Gson parse failures also catches these
 * shape errors.
 */
package unnamed;

import com.google.gson.JsonParseException;

/** A chat event's JSON is not of the shape read (a missing key, an object where text is expected ...). */
public class JsonFormatException extends JsonParseException {
    public JsonFormatException(String message) {
        super(message);
    }
}
