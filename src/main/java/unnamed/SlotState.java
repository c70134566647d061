package unnamed;

/** A slot layout's state: its reuse policy and the session of the node it is attached to. */
public class SlotState {
    public final SlotReusePolicy eventSink;
    public SlotSession session;

    public SlotState(SlotReusePolicy eventSink) {
        this.eventSink = eventSink;
    }

    public SlotSession requireSession() {
        if (session == null) {
            throw new IllegalStateException("SlotState is not attached to a node");
        }
        return session;
    }
}
