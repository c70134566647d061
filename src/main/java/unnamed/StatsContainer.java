/*
 * Collects one call stats snapshot. A processing task sums packet counts into the int fields, sets
 * the round trip and then passes the whole object on. The maps are final, so they are filled in
 * place and never replaced.
 */
package unnamed;

import java.util.HashMap;

/**
 * One stats snapshot of a call: the local streams, the remote endpoints, the call's packet
 * counts, its round trip time in seconds, and the local audio levels by track id.
 */
public class StatsContainer {
    public final HashMap<TrackStatsKey, TrackStats> localStreams = new HashMap<>();
    public final HashMap<ParticipantKey, ParticipantStats> endpointStats = new HashMap<>();
    public int packetsLost;
    public int packetsReceived;
    public double roundTripTime;
    public final HashMap<String, AudioLevelStats> audioLevels = new HashMap<>();

    @Override
    public String toString() {
        // Prints only the counters, the round trip and how many endpoints there are, not what the
        // maps hold.
        return "StatsContainer{packetsLost=" + packetsLost + ", packetsReceived=" + packetsReceived
                + ", roundTripTime=" + roundTripTime + ", endpoints=" + endpointStats.size() + "}";
    }
}
