/*
 * A plain data holder that Gson fills from a conversation's JSON object; the field names are the
 * JSON keys, so renaming a field stops it from being read.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** A conversation as the chat service sends it; seq is the event's place in its sequence. */
public class ConversationData {
    public String uuid;
    public String title;
    public boolean direct;
    public boolean uber;
    public boolean public_join;
    /** {"user_id", permission flags ...} maps. */
    public List participants;
    public Map custom_data;
    public long created_at;
    public long last_update;
    public long last_seq;
    /**
     * parseConversation overwrites this with the event's seq after Gson fills the other fields.
     */
    public long seq;

    public ConversationData() {
    }

    public ConversationData(String uuid) {
        this.uuid = uuid;
    }
}
