/*
 * Sends one call's events to Dart on a channel named after its call id, and keeps the messenger,
 * texture registry and remote video streams that call needs. sendEvent encodes each map as a
 * success envelope and expects no reply.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter side of one call made by the calling plugin: its events go as `{event: ...}` maps
 * on the channel "call_events/<callId>", and its remote video streams are kept by id.
 */
public class CallHandler {
    public final BinaryMessenger messenger;
    public final io.flutter.embedding.engine.renderer.e textureRegistry;
    public final MultiRoleWrapper host;
    public final CallSession call;
    public final Map<String, Object> videoStreams = new HashMap<>();

    public CallHandler(BinaryMessenger messenger, io.flutter.embedding.engine.renderer.e textureRegistry, MultiRoleWrapper host, CallSession call) {
        this.messenger = messenger;
        this.textureRegistry = textureRegistry;
        this.host = host;
        this.call = call;
    }

    public void sendEvent(HashMap event) {
        // The channel name is rebuilt on each send from call.callId; id abc gives call_events/abc.
        messenger.send("call_events/" + call.callId, StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(event), null);
    }
}
