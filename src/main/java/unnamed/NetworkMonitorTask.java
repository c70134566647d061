/*
 * Pairs a weakly held reporter with a source of the current network type. Because the reference is
 * weak, the reporter can be collected while a task is pending, so a consumer must handle ref.get()
 * returning null.
 */
package unnamed;

import java.lang.ref.WeakReference;

/** Sent on a network change: ref holds the NetworkReporter to update, provider reads the new network type. */
public class NetworkMonitorTask {
    public final WeakReference<Object> ref;
    public final NetworkTypeProvider provider;

    public NetworkMonitorTask(NetworkReporter reporter, NetworkTypeProvider provider) {
        this.ref = new WeakReference<>(reporter);
        this.provider = provider;
    }

    public interface NetworkTypeProvider {
        int getNetworkType();
    }
}
