/*
 * Immutable pairing of an event type code with the raw list of pointer changes.
 */
package unnamed;

import java.util.List;

/** A pointer event: its type (4 enter, 5 exit, ...) and the pointers' changes. */
public final class PointerEventData {
    public final int type;
    public final List changes;

    public PointerEventData(int type, List changes) {
        this.type = type;
        this.changes = changes;
    }
}
