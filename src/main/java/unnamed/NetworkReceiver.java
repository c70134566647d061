/*
 * Handles each broadcast by running DispatchRunnable 15 with this receiver and the context, which
 * is how that runnable reaches kind and target.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Kind 2 (DispatchRunnable 14 registers it): on a connectivity change DispatchRunnable 15 updates target, a NetworkMonitor. */
public class NetworkReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public NetworkReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The runnable is called directly, not posted, so its work finishes before onReceive
        // returns.
        new DispatchRunnable(15, this, context).run();
    }
}
