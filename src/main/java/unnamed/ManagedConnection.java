/*
 * Holds the binder while the service is connected and clears it on disconnect, so service is null
 * before the first connection and after a loss.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A service connection that manages its own binding, so the connection tracker does not track it. */
public class ManagedConnection implements ServiceConnection {
    public IBinder service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }
}
