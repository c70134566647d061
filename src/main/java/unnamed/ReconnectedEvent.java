package unnamed;

/** The connection is back after a reconnect (also a call's reconnected event). */
public class ReconnectedEvent extends Reason {
}
