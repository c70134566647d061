/*
 * Process-wide runtime held through a volatile component. initialize builds it once from the
 * application context, and getInstance hands out the runtime from that component's provider. The
 * constructor stores the clocks, scheduling config and store, and queues a DispatchTask on the
 * deferred task's executor. newFactory turns a destination into an EventTransportFactory tied to
 * this runtime.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
    public static volatile RuntimeComponent instance;
    public final TimeSource clock;
    public final TimeSource uptimeClock;
    public final SchedulingConfig schedulingConfig;
    public final ChannelState store;

    public TransportRuntime(TimeSource clock, TimeSource uptimeClock, SchedulingConfig schedulingConfig, ChannelState store, DeferredTask whenReady) {
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.schedulingConfig = schedulingConfig;
        this.store = store;
        ((Executor) whenReady.executor).execute(new DispatchTask(27, whenReady));
    }

    public static TransportRuntime getInstance() {
        RuntimeComponent component = instance;
        if (component != null) {
            return (TransportRuntime) component.runtimeProvider.get();
        }
        // Without a prior initialize call, Failure.illegalState is called with Not initialized!.
        Failure.illegalState("Not initialized!");
        return null;
    }

    public static void initialize(Context applicationContext) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                // The second check under the lock lets only one racing caller build the component,
                // and later calls keep the first context.
                if (instance == null) {
                    RuntimeBuilder builder = new RuntimeBuilder();
                    applicationContext.getClass();
                    builder.context = applicationContext;
                    instance = builder.build();
                }
            }
        }
    }

    public final EventTransportFactory newFactory(EncodedDestination backend) {
        Set set;
        if (backend instanceof EncodedDestination) {
            set = Collections.unmodifiableSet(EncodedDestination.SUPPORTED_ENCODINGS);
        } else {
            set = Collections.singleton(new PayloadEncoding("proto"));
        }
        ContextBuilder builder = ConnectionTarget.builder();
        backend.getClass();
        String endpoint = backend.endpoint;
        String apiKey = backend.apiKey;
        builder.backendName = "cct";
        byte[] extras = null;
        if (endpoint != null || apiKey != null) {
            // Extras are 1$, the endpoint, a backslash, then the apiKey or nothing. Endpoint E
            // with no key gives 1$E\, a null endpoint prints as null, and when both are null
            // extras stay null.
            extras = ("1$" + endpoint + "\\" + (apiKey == null ? "" : apiKey)).getBytes(Charset.forName("UTF-8"));
        }
        builder.extras = extras;
        return new EventTransportFactory(set, builder.build(), this);
    }
}
