// Stand-in for the data-transport library's upload backend, made by a backend factory: it keeps
// the events it is sent (it uploads nowhere) and fails a send while fail is set.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BackendInstance implements DecoratingBackend {
    public final BackendCreationContext context;
    public final List<TransportEvent> sent = new ArrayList<>();
    public boolean fail;

    public BackendInstance(BackendCreationContext context) {
        this.context = context;
    }

    /** Events go to this backend as they are. */
    @Override
    public TransportEvent decorate(TransportEvent event) {
        return event;
    }

    /** Keeps events and returns true, or returns false while fail is set. */
    public boolean send(List<TransportEvent> events) {
        // The library's backends answer a send with a BackendResponse status, not a boolean.
        if (fail) {
            return false;
        }
        sent.addAll(events);
        return true;
    }
}
