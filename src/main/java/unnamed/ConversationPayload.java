/*
 * A map of request fields; normalize removes every entry whose value is null, through the live
 * values view.
 */
package unnamed;

import java.util.HashMap;

/** The fields of a createConversation or editConversation request. */
public class ConversationPayload extends HashMap<String, Object> {
    /** Leaves unset (null) fields out, so an edit changes only what it names. */
    public void normalize() {
        values().removeIf(v -> v == null);
    }
}
