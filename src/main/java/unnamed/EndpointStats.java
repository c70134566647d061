package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A remote participant's streams in a stats snapshot (RemoteAudioStream / RemoteVideoStream keys). */
public class EndpointStats {
    public final Map<Object, Object> audioTracks = new HashMap<>();
    public final Map<Object, Object> videoTracks = new HashMap<>();
}
