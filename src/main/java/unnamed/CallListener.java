/*
 * Pushes a call's events to Dart on a fixed channel and tracks its remote video streams;
 * CallMethods.listen creates one per session and registers it with the session's notifier.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter side of one call: SDK call events become `{event: ...}` maps sent on the call's
 * event channel. multiRole is the call registry (MultiRoleWrapper kind 11) the call leaves when
 * it ends.
 */
public class CallListener {
    public final BinaryMessenger messenger;
    public final String channel;
    public final CallSession session;
    public final MultiRoleWrapper multiRole;
    public VideoStream localVideoStream;
    /** The remote video streams by id. */
    public final Map endpoints = new HashMap();
    /** Set once Dart listens to endpoint events. */
    public Object endpointListener;

    public CallListener(BinaryMessenger messenger, String channel, CallSession session, MultiRoleWrapper multiRole) {
        this.messenger = messenger;
        this.channel = channel;
        this.session = session;
        this.multiRole = multiRole;
    }

    public void emit(HashMap event) {
        // Each event map is encoded as a success envelope; no reply callback is given, so any
        // answer from Dart is ignored.
        messenger.send(channel, StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(event), null);
    }

    /** Forgets the remote streams of the ended call. */
    public void reset() {
        // Only the stream map is cleared; the local stream and the endpoint listener stay.
        endpoints.clear();
    }
}
