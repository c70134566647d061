/*
 * Fixes a placed call's setup at construction and tracks two mutable flags, both starting false.
 * The call id, signalling channel and peer connection go to ParticipantSession.
 */
package unnamed;

/** A call this app places: destination, media wishes, custom data and whether it is a conference. */
public class OutgoingCall extends ParticipantSession {
    public final String destination;
    /**
     * This is a boxed Boolean and may be null.
     */
    public final Boolean isConference;
    public final CallMediaOptions mediaSettings;
    public final CallCustomData customData;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean localDescriptionSent;
    public boolean terminated;

    public OutgoingCall(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection, String destination,
            Boolean isConference, CallMediaOptions mediaSettings, CallCustomData customData) {
        super(callId, signaling, peerConnection);
        this.destination = destination;
        this.isConference = isConference;
        this.mediaSettings = mediaSettings;
        this.customData = customData;
    }

    /** Ends the call at once, as when it cannot start. */
    public void terminate() {
        terminated = true;
    }
}
