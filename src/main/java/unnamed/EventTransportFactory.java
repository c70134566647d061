/*
 * Holds what each transport needs: the encodings it may use, the target it sends to, and the
 * runtime.
 */
package unnamed;

import java.util.Set;

/** Makes transports that send events to target in one of the supported encodings. */
public class EventTransportFactory {
    public final Set<PayloadEncoding> encodings;
    public final ConnectionTarget target;
    public final TransportRuntime runtime;

    public EventTransportFactory(Set<PayloadEncoding> encodings, ConnectionTarget target, TransportRuntime runtime) {
        this.encodings = encodings;
        this.target = target;
        this.runtime = runtime;
    }
}
