/*
 * Tracks one key event while its responders answer, counting the replies still outstanding and
 * whether any responder consumed it.
 */
package unnamed;

/**
 * One key event waiting for its responders: unrepliedCount responders still to answer, handled
 * whether one consumed it, event the KeyEvent, redispatcher the KeyEventRedispatcher that
 * redispatches it when none did.
 */
public final class PendingKeyEvent {
    public int unrepliedCount;
    public boolean handled;
    public Object event;
    public Object redispatcher;
}
