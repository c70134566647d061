/*
 * An empty ChannelEvent subclass; only its type sets it apart from other events.
 */
package unnamed;

public class CallStatsReceivedEvent extends ChannelEvent {
}
