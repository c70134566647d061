/*
 * Builds a sendSIPInfo signaling request whose parameters are positional, so the order of the adds
 * in the constructor is the order the receiver reads and must not change.
 */
package unnamed;

import java.util.Map;

/** A SIP INFO in a call: params are the call id, MIME type and subtype, body and headers. */
public final class SendInfoMessage extends SignalingRequest {
    public SendInfoMessage(String callId, String type, String subtype, String body, Map<String, String> headers) {
        method = "sendSIPInfo";
        params.add(callId);
        params.add(type);
        params.add(subtype);
        params.add(body);
        params.add(headers);
    }
}
