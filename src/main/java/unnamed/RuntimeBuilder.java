package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * Builds the transport runtime for context: wall and uptime clocks, the event scheduler (with the
 * "cct" backend when the manifest registers one), the uploader (store), the work scheduler with
 * its back-off by priority, and the work initializer on a single worker.
 */
public class RuntimeBuilder {
    public Context context;
    public ChannelState store;

    public RuntimeComponent build() {
        TimeSource clock = System::currentTimeMillis;
        TimeSource uptimeClock = SystemClock::elapsedRealtime;
        SchedulingConfig events = new SchedulingConfig();
        TransportBackendRegistry backends = new TransportBackendRegistry(context, new ComposeRequest(context, clock, uptimeClock));
        BackendInstance cct = backends.getBackend("cct");
        if (cct != null) {
            events.backendRegistry.put("cct", cct);
        }
        HashMap<TransportPriority, PriorityConfig> delays = new HashMap<>();
        delays.put(TransportPriority.DEFAULT, new PriorityConfig(30000L, 86400000L));
        delays.put(TransportPriority.HIGHEST, new PriorityConfig(1000L, 86400000L));
        delays.put(TransportPriority.VERY_LOW, new PriorityConfig(86400000L, 86400000L));
        InputMethodHolder scheduler = new InputMethodHolder();
        scheduler.config = new SchedulerConfig(clock, delays);
        store = new EventUploader(context, events, backends, scheduler);
        scheduler.owner = store;
        DeferredTask whenReady = new DeferredTask(new ExecutorQueue(Executors.newSingleThreadExecutor()), scheduler, new ArrayList<>());
        TransportRuntime runtime = new TransportRuntime(clock, uptimeClock, events, store, whenReady);
        return new RuntimeComponent(() -> runtime);
    }
}
