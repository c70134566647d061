package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Builds the transport runtime for context: wall and uptime clocks, the event scheduler, the
 * uploader (store; null until a backend is set) and the work initializer on a single worker.
 */
public class RuntimeBuilder {
    public Context context;
    public ChannelState store;

    public RuntimeComponent build() {
        InputMethodHolder scheduler = new InputMethodHolder();
        scheduler.c = store;
        DeferredTask whenReady = new DeferredTask(new ExecutorQueue(Executors.newSingleThreadExecutor()), scheduler, new ArrayList<>());
        TransportRuntime runtime = new TransportRuntime(System::currentTimeMillis, SystemClock::elapsedRealtime, new SchedulingConfig(), store, whenReady);
        return new RuntimeComponent(() -> runtime);
    }
}
