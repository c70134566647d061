/*
 * On each broadcast, this receiver hands itself to TaskRunner kind 9; the mutable State and the
 * Owner that wraps the Host are the shared pieces it exposes to that task.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A broadcast receiver that makes its owner's host dispatch (event 3) while its state is enabled. */
public class ReceiverHolder extends BroadcastReceiver {
    public final State state = new State();
    public final Owner owner;

    public ReceiverHolder(Host host) {
        this.owner = new Owner(host);
    }

    public static class State {
        public boolean enabled;
    }

    public static class Owner {
        public final Host host;

        public Owner(Host host) {
            this.host = host;
        }
    }

    public interface Host {
        void dispatch(int event, boolean force);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The task is run directly rather than posted, so the work happens on the thread that
        // Android delivers the broadcast on.
        new TaskRunner(9, this).run();
    }
}
