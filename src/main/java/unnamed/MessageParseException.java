/*
 * An unchecked exception, because it extends Gson's JsonParseException; it carries only the given
 * message text.
 */
package unnamed;

import com.google.gson.JsonParseException;

/** A gateway frame or payload that is not of the asked message type. */
public class MessageParseException extends JsonParseException {
    public MessageParseException(String message) {
        super(message);
    }
}
