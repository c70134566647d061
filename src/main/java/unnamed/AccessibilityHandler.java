/*
 * Callback contract for processing one accessibility channel message and sending its reply.
 */
package unnamed;

/** Handles one message of the Flutter accessibility channel and replies through the wrapper. */
public interface AccessibilityHandler {
    void handleAccessibilityMessage(Object message, MultiRoleWrapper reply);
}
