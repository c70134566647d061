package unnamed;

/** The far end's answer to the action under way. */
public class ActionReplyMessage extends CallScopedMessage {
}
