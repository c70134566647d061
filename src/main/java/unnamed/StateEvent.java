/*
 * Notice of a change in a call's state, carrying the call id and its headers.
 */
package unnamed;

import java.util.HashMap;

/** A call's state notice (connected again, or reconnecting) with its headers. */
public class StateEvent {
    public final String callId;
    public final HashMap headers;

    public StateEvent(String callId, HashMap headers) {
        this.callId = callId;
        this.headers = headers;
    }
}
