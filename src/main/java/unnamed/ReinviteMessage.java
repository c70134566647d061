/*
 * Reads the SDP from the third param; the cast requires it to be a String.
 */
package unnamed;

/** The far end's re-INVITE: params are [callId, headers, sdp, causes and mids as JSON]. */
public class ReinviteMessage extends CallScopedMessage {
    public String getSdp() {
        return (String) params.get(2);
    }
}
