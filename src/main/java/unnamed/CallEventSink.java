/*
 * Serves unrelated roles chosen by kind, and the type of owner depends on the role. findFactory
 * resolves an upload backend by scanning a service's metadata and building the matching factory
 * class by reflection. reportIssue forwards quality issues to owner used as an Executor;
 * CallMethods.listen builds that role with the main-thread Handler's post as the executor. The
 * remaining roles only hold fields for other code.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executor;

import com.google.android.datatransport.cct.CctBackendFactory;

/**
 * One class for several roles, like the code's other merged classes; each role reads its own
 * fields. Kind 9 (TransportBackendRegistry): owner is the context, and findFactory looks up the
 * upload-backend factories named in the metadata of the backend discovery service
 * ("backend:" + factory class = backend name).
 */
public class CallEventSink {
    public final int kind;
    public final Object owner;

    public CallEventSink(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The factory registered for a backend name, or null. */
    public CctBackendFactory findFactory(String name) {
        // owner must be a Context in this role, or this cast fails.
        Context context = (Context) owner;
        try {
            // GET_META_DATA is needed, or the service info comes back without its metadata bundle.
            Bundle metaData = context.getPackageManager().getServiceInfo(new ComponentName(context,
                    "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery"), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // Keys are matched by prefix and values by exact name; the first match in
                    // keySet order wins.
                    if (key.startsWith("backend:") && name.equals(metaData.getString(key))) {
                        // substring(8) strips the eight characters of backend:, so backend:a.B
                        // loads class a.B and calls its no-argument constructor.
                        return (CctBackendFactory) Class.forName(key.substring(8)).getDeclaredConstructor().newInstance();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            // A missing service, or a class that cannot be loaded or built, is logged and null is
            // returned.
            Log.w("BackendRegistry", "Could not find a backend factory for " + name, e);
        }
        return null;
    }

    /** Connectivity-check role (kind 2): owner is the ConnectivityChecker, requestId the gateway's offer id. */
    public String requestId;
    public boolean answered;

    public CallEventSink(Object owner, String requestId, boolean answered, int kind) {
        this(kind, owner);
        this.requestId = requestId;
        this.answered = answered;
    }

    /** SDP-observer role (TargetArgumentExtraTask 0): the PeerConnectionClient whose SDP is rebuilt. */
    public Object client;

    /**
     * Quality role (kind 27): owner is the Executor of the main thread, where DispatchRunnable 27
     * sends each issue to the listener (a QualityListener; issues are dropped while it is null).
     */
    public Object listener;

    /**
     * Each issue becomes a DispatchRunnable 27 handed to owner; with the Handler post that listen
     * passes, it runs on the main thread.
     */
    public void reportIssue(ChannelEvent issue) {
        ((Executor) owner).execute(new DispatchRunnable(27, this, issue));
    }
}
