/*
 * Posted by CallSession.handleDisconnect after the call is closed and removed, carrying the call,
 * the notice's headers and the answeredElsewhere flag.
 */
package unnamed;

import java.util.Map;

public class CallDisconnectedEvent extends ChannelEvent {
    public final CallSession call;
    public final Map headers;
    public final boolean answeredElsewhere;

    public CallDisconnectedEvent(CallSession call, Map headers, boolean answeredElsewhere) {
        this.call = call;
        this.headers = headers;
        this.answeredElsewhere = answeredElsewhere;
    }
}
