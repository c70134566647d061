/*
 * Carries no data; only its type tells listeners what happened.
 */
package unnamed;

public class CallReconnectedEvent extends ChannelEvent {
}
