package unnamed;

/** A bare signal from the far end. */
public class SignalEvent extends ChannelEvent {
}
