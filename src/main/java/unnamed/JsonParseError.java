/*
 * A checked exception, unlike JsonFormatException, so callers must declare or handle it.
 */
package unnamed;

/** A signalling text that is not the JSON message expected. */
public class JsonParseError extends Exception {
    public JsonParseError(String message) {
        super(message);
    }
}
