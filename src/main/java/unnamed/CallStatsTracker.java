package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call's quality tracker: the level of each degradation reason, the last level per remote
 * stream id, the call's stats snapshots (calls, oldest first) and the sink its events go to.
 */
public class CallStatsTracker {
    public final String callId;
    public final EventSink eventSink;
    public final Map<DegradationReason, DegradationLevel> degradations = new EnumMap<>(DegradationReason.class);
    public final Map<String, DegradationLevel> lastStates = new HashMap<>();
    public final List<CallStats> calls = new ArrayList<>();
    public final List<Object> trackedParticipants = new ArrayList<>();
    public final List<Object> pendingStats = new ArrayList<>();
    public String codec;

    public CallStatsTracker(String callId, EventSink eventSink) {
        this.callId = callId;
        this.eventSink = eventSink;
    }

    /** The log prefix of this tracker's lines. */
    public String prefix() {
        return "CallStatsTracker [" + callId + "] ";
    }

    /** Gets the tracker's quality events. */
    public interface EventSink {
        void emit(Object event);
    }
}
