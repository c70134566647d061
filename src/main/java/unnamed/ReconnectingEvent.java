package unnamed;

/** The connection dropped and the SDK is reconnecting (also a call's reconnecting event). */
public class ReconnectingEvent extends Reason {
}
