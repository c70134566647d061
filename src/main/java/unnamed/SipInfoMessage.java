/*
 * A call-scoped SIP INFO message whose getters read fixed positions in params: type at 1, subtype
 * at 2, body at 3.
 */
package unnamed;

import java.util.HashMap;

/** SIP INFO of a call: params are [callId, type, subtype, body, headers]; payload is a structured message. */
public class SipInfoMessage extends CallScopedMessage {
    public HashMap payload;

    public String getType() {
        // The value is cast to String, so a non-string at this position throws ClassCastException.
        return (String) params.get(1);
    }

    public String getSubtype() {
        return (String) params.get(2);
    }

    public String getBody() {
        return (String) params.get(3);
    }

    /**
     * payload is filled separately from params and stays null until something sets it.
     */
    public HashMap getPayload() {
        return payload;
    }
}
