package unnamed;

/**
 * Declares no members. All state and behavior come from CallScopedMessage.
 */
public class DataRecord extends CallScopedMessage {
}
