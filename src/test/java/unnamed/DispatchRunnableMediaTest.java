/*
 * Runs DispatchRunnable kinds by hand under Robolectric. Kind 14 registers a connectivity
 * receiver, and a broadcast then makes that receiver run kind 15. Kind 15 reads the active network
 * from the shadow ConnectivityManager and stores an integer type in NetworkMonitor. That type also
 * reaches listeners such as NetworkReporter, which records it in BandwidthMeterState. Kind 13
 * sends a call toward Dart, observed through DartDriver. After broadcasts and LTE checks the main
 * looper is idled before the type is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/** DispatchRunnable's player network-type monitor (14, 15) and file-picker result (12). */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableMediaTest {

    /**
     * Builds a NetworkInfo in the connected state with the given type and subtype, marked
     * available.
     */
    private static NetworkInfo connected(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkMonitor monitor = new NetworkMonitor();
        BandwidthMeterState meter = new BandwidthMeterState(context);
        monitor.listeners.add(new NetworkReporter(meter));

        // 14 registers the receiver; a connectivity broadcast makes it run 15.
        connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI, 0));
        new DispatchRunnable(14, monitor, context).run();
        // The receiver only runs once the broadcast is delivered and the main looper is idled.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // Wi-Fi is expected as type 2, both in the monitor and in the meter that the reporter
        // updates.
        assertEquals(2, monitor.getNetworkType());
        assertEquals(2, meter.lastType);

        // Kind 15 can also be run directly on a NetworkReceiver, without any broadcast.
        NetworkReceiver receiver = new NetworkReceiver(2, monitor);
        // Each row holds a connectivity type, a mobile subtype and the expected monitor type.
        // IWLAN over mobile maps to 2 like Wi-Fi, and an unknown subtype gives 6.
        int[][] cases = {
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, 3},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, 4},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_IWLAN, 2},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, 9},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, 6},
                {ConnectivityManager.TYPE_ETHERNET, 0, 7},
                {ConnectivityManager.TYPE_BLUETOOTH, 0, 8},
        };
        for (int[] c : cases) {
            connectivity.setActiveNetworkInfo(connected(c[0], c[1]));
            new DispatchRunnable(15, receiver, context).run();
            assertEquals("type " + c[0] + "/" + c[1], c[2], monitor.getNetworkType());
        }
        // No active network at all gives type 1.
        connectivity.setActiveNetworkInfo(null);
        new DispatchRunnable(15, receiver, context).run();
        assertEquals(1, monitor.getNetworkType());

        // LTE is told from 5G non-standalone by the telephony display info.
        ShadowTelephonyManager telephony =
                shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        // For an LTE subtype the display info's override decides the result: NR_NSA gives 10, and
        // NONE gives 5 below.
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
        new DispatchRunnable(15, receiver, context).run();
        ShadowLooper.idleMainLooper();
        assertEquals(10, monitor.getNetworkType());
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE));
        new DispatchRunnable(15, receiver, context).run();
        ShadowLooper.idleMainLooper();
        assertEquals(5, monitor.getNetworkType());
    }

    @Test
    public void messageCall() {
        // A fully set-up activity provides a real engine for the driver to hook into.
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        DartDriver dart = new DartDriver(activity.flutterEngine);
        // Kind 13 sends the arguments on channel x, and Dart receives them as a method call named
        // message carrying the argument map.
        new DispatchRunnable(13, new MessageChannel(new ChannelClient(activity.flutterEngine, "x")), RecordPluginTest.args("text", "hi")).run();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("x message {text=hi}"), dart.received);
    }
}
