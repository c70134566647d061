/*
 * Keeps content capture in step with a semantics tree. notifyChanges records the ids already
 * reported, appendSemantics compares them with the current node set and queues an appear event for
 * each new id, and flush moves the queue into session. notifyChanges must run before
 * appendSemantics for the comparison to use the latest reported ids, and events reach session only
 * when flush runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Content capture of a UI tree: tracks which semantics nodes were reported, queues appear and
 * disappear events, and flushes them to the capture session.
 */
public class ContentCaptureTracker {
    public final LayoutOwner host;
    public final SignalSink sink;
    public boolean enabled;
    /**
     * Starts empty, so the first appendSemantics treats every current node as new.
     */
    public ChangeSet trackedIds = ChangeSet.of(new HashSet<>());
    public Set<Integer> nodes = new HashSet<>();
    public int parentId;
    public Object rootNode;
    public boolean sending;
    public final List<ContentCaptureEvent> pending = new ArrayList<>();
    /** The events the capture session got. */
    public final List<ContentCaptureEvent> session = new ArrayList<>();

    public ContentCaptureTracker(LayoutOwner host, SignalSink sink) {
        this.host = host;
        this.sink = sink;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The ids of the nodes in the tree now. */
    public Set<Integer> currentNodes() {
        return nodes;
    }

    /** Queues an appear event for each current node not yet reported. */
    public void appendSemantics(Object node, Object root) {
        Set<Integer> reported = new HashSet<>();
        // Walks every slot of the set's key array. Slot i's control byte is byte i & 7 of metadata
        // word i >> 3; for example, i = 10 reads bits 16 to 23 of word 1. A byte below 128 marks a
        // filled slot, and that slot's key counts as reported.
        for (int i = 0; i < trackedIds.keys.length; i++) {
            if ((trackedIds.metadata[i >> 3] >>> ((i & 7) << 3) & 0xFFL) < 128L) {
                reported.add(trackedIds.keys[i]);
            }
        }
        for (int id : nodes) {
            if (!reported.contains(id)) {
                // Every queued event carries the current parentId and the node passed in, not a
                // node of its own id.
                pending.add(new ContentCaptureEvent(id, parentId, EventType.VIEW_APPEAR, node));
            }
        }
    }

    public void notifyChanges(Set<Integer> current) {
        trackedIds = ChangeSet.of(current);
    }

    public void flush() {
        // Pending is copied before it is cleared, so nothing queued is lost; a second flush adds
        // nothing.
        session.addAll(pending);
        pending.clear();
    }
}
