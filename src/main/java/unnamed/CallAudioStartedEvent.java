/*
 * Carries no data; CallSession posts it when the server reports audioStarted.
 */
package unnamed;

public class CallAudioStartedEvent extends ChannelEvent {
}
