/*
 * Creates and caches one backend per name. getBackend finds a factory for the name, builds the
 * backend from the stored context and two time sources, and keeps it so later calls return the
 * same instance. Every access to the map runs under the instance lock.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendRegistry {
    public final HashMap backends;
    public final CallEventSink factoryLookup;
    public final ComposeRequest backendContext;

    public TransportBackendRegistry(Context context, ComposeRequest composeRequest) {
        this.backends = new HashMap();
        this.factoryLookup = new CallEventSink(9, context);
        this.backendContext = composeRequest;
    }

    public final BackendInstance getBackend(String name) {
        BackendInstance backend;
        synchronized (this) {
            if (!this.backends.containsKey(name)) {
                CctBackendFactory factory = this.factoryLookup.findFactory(name);
                // An unknown name returns null and caches nothing, so the factory lookup repeats
                // on every call.
                if (factory == null) {
                    return null;
                }
                Context context = (Context) this.backendContext.third;
                TimeSource firstSource = (TimeSource) this.backendContext.first;
                TimeSource secondSource = (TimeSource) this.backendContext.second;
                // Creation runs inside the lock, so concurrent calls for one name build a single
                // backend.
                BackendInstance created = factory.create(new BackendCreationContext(context, firstSource, secondSource, name));
                this.backends.put(name, created);
                return created;
            }
            backend = (BackendInstance) this.backends.get(name);
        }
        return backend;
    }
}
