/*
 * Tracks a call's endpoints along with maps from ids to streams and hide reasons. Every lookup
 * scans the endpoint list in order, matching by id, by mid or by server stream id, and returns the
 * first match or null. Lookups read the list and never change it.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

/** A call's endpoints (participants), and the hide reasons of streams no endpoint owns yet. */
public class EndpointManager {
    /**
     * A copy-on-write list, so the lookups below iterate over a snapshot and never throw when
     * endpoints are added or removed at the same time.
     */
    public final CopyOnWriteArrayList<ParticipantKey> endpoints = new CopyOnWriteArrayList<>();
    public final HashMap<String, StreamHideReason> pendingHiddenStreams = new HashMap<>();
    /** This side's own endpoint in a conference. */
    public String localEndpointId;
    public final ScheduledExecutorService scheduler;

    public EndpointManager(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public String logPrefix() {
        return "EndpointManager: ";
    }

    /**
     * Returns the first endpoint whose id equals the given one, or null; a null id matches
     * nothing.
     */
    public ParticipantKey findEndpoint(String id) {
        for (ParticipantKey endpoint : endpoints) {
            if (endpoint.id.equals(id)) {
                return endpoint;
            }
        }
        return null;
    }

    /** The remote audio streams of each endpoint, by endpoint id. */
    public final HashMap<String, EndpointStreams> streamsByEndpoint = new HashMap<>();

    /** The endpoint whose media lines include mid: its video and sharing mids when video, else its audio mids. */
    public ParticipantKey findByMid(String mid, boolean video) {
        // The video flag picks which mid sets are searched, so a mid listed only among an
        // endpoint's audio mids is found only when video is false.
        for (ParticipantKey endpoint : endpoints) {
            if (video ? endpoint.videoMids.contains(mid) || endpoint.sharingMids.contains(mid) : endpoint.audioMids.contains(mid)) {
                return endpoint;
            }
        }
        return null;
    }

    /** The endpoint owning the video stream with this server stream id (video: look at video streams). */
    public ParticipantKey findEndpointByStream(String streamId, boolean video) {
        // Checks every endpoint's video streams in list order and returns the owner of the first
        // stream whose id matches.
        for (ParticipantKey endpoint : endpoints) {
            for (VideoTrackKey stream : endpoint.videoStreams.values()) {
                if (video && stream.streamId.equals(streamId)) {
                    return endpoint;
                }
            }
        }
        return null;
    }
}
