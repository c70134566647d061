/*
 * Public mutable fields named after the service's snake_case keys; all are reference types, so a
 * field never assigned stays null.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** A user as the chat service sends it. */
public class UserData {
    public Long user_id;
    public String user_name;
    public String display_name;
    public Map custom_data;
    public Map private_custom_data;
    public List conversations_list;
    public List leave_conversation_list;
}
