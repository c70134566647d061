/*
 * Carries no data of its own; listeners act on its type alone.
 */
package unnamed;

public class CallReconnectingEvent extends ChannelEvent {
}
