/*
 * An immutable event record. headers is kept by reference, so later changes the sender makes to
 * that map show through here.
 */
package unnamed;

import java.util.HashMap;

/** An incoming call is connected; outgoing tells the direction. */
public class ConnectedEvent {
    public final String callId;
    public final boolean outgoing;
    public final HashMap headers;

    public ConnectedEvent(String callId, boolean outgoing, HashMap headers) {
        this.callId = callId;
        this.outgoing = outgoing;
        this.headers = headers;
    }
}
