/*
 * The base channel event that IceStateEvent extends for ICE timeouts; it adds no members.
 */
package unnamed;

public class IceTimeoutEvent extends ChannelEvent {
}
