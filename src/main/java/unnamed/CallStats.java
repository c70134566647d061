package unnamed;

import java.util.HashMap;
import java.util.Map;

/** One stats snapshot of a call: local video tracks (ResolutionStats) and remote participants (Endpoint to EndpointStats). */
public class CallStats {
    public final Map<Object, Object> localTracks = new HashMap<>();
    public final Map<Object, Object> participants = new HashMap<>();
}
