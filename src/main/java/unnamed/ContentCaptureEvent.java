/*
 * An immutable record of one content capture event: the node id, its parent's id, whether it
 * appeared or disappeared, and the node object.
 */
package unnamed;

/** A semantics node that appeared or disappeared, under its parent. */
public class ContentCaptureEvent {
    public final int id;
    public final int parentId;
    public final EventType type;
    public final Object node;

    public ContentCaptureEvent(int id, int parentId, EventType type, Object node) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.node = node;
    }
}
