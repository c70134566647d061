package unnamed;

/**
 * Adds nothing to CallScopedMessage, so all behaviour is inherited.
 */
public final class NoOpHandler extends CallScopedMessage {
}
