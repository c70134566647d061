/*
 * Keeps the latest network type under the monitor's lock and, only on a real change, posts one
 * task per registered reporter to the main thread. Each task holds its reporter weakly and this
 * monitor as provider, so the type is read when the task runs rather than captured at posting. The
 * copy-on-write list lets reporters register during a fan-out without disturbing the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The player's network-type observer (DispatchRunnable 14 and 15 register and read it): keeps the
 * current type and, when it changes, posts DispatchTask 3 on the main thread for every bandwidth
 * meter in listeners. Types: 0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 other cellular,
 * 7 ethernet, 8 other, 9 5G standalone, 10 5G non-standalone.
 */
public class NetworkMonitor implements NetworkMonitorTask.NetworkTypeProvider {
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Runs the telephony display-info callback. */
    public final Executor executor = main::post;
    public final CopyOnWriteArrayList<NetworkReporter> listeners = new CopyOnWriteArrayList<>();
    private int networkType;

    @Override
    public synchronized int getNetworkType() {
        return networkType;
    }

    public void updateNetworkType(int type) {
        synchronized (this) {
            // Returning early on the same type keeps reporters from being told about a change that
            // did not happen.
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        // Only the compare-and-set is locked; the posts happen after the lock is released.
        for (NetworkReporter reporter : listeners) {
            main.post(new DispatchTask(3, new NetworkMonitorTask(reporter, this)));
        }
    }
}
