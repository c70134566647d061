/*
 * Listens for telephony display-info changes and passes the monitor a network type code chosen by
 * the override network type.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/** Tells a 4G network from 5G non-standalone by the display info's override type (API 31+, DispatchRunnable 15). */
public class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkMonitor monitor;

    public DisplayInfoCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        // Override types NR_NSA and NR_ADVANCED report 10; every other value, including no
        // override, reports 5.
        int override = info.getOverrideNetworkType();
        boolean nsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        // The monitor is told on every display change, even when the code is the same as before.
        monitor.updateNetworkType(nsa ? 10 : 5);
    }
}
