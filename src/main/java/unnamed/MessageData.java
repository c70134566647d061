/*
 * Plain mutable fields filled from one chat service message; sender is a boxed Long and may be
 * null, while seq is a primitive and always holds a number.
 */
package unnamed;

import java.util.List;

/** A message as the chat service sends it; seq is the event's place in its conversation. */
public class MessageData {
    public String uuid;
    public String conversation;
    public Long sender;
    public String text;
    public List payload;
    public long seq;
}
