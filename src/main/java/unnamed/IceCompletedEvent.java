/*
 * A channel event with no payload; its type alone carries the meaning.
 */
package unnamed;

public class IceCompletedEvent extends ChannelEvent {
}
