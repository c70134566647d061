package unnamed;

/** An SDK call event waiting to reach the Flutter call listeners. */
public class ChannelEvent {
}
