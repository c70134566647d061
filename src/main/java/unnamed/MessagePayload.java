package unnamed;

import java.util.HashMap;

/** The fields of a sendMessage or editMessage request; "uuid" names the message. */
public class MessagePayload extends HashMap<String, Object> {
    public String uuid() {
        return (String) get("uuid");
    }
}
