/*
 * Exercises CallbackHolder in each role it takes, picked by the constructor and the int used. The
 * roles are flutter/backgesture handling, RxJava Action, Consumer and Function adapters,
 * service-binding tracking, a channel handler around ConnectivityHelper, accessibility messages,
 * window menu callbacks and starting a biometric prompt. Tests that need a Flutter engine build
 * MainActivity with Robolectric and talk to it through DartDriver, whose call returns the reply, a
 * FlutterException or NOT_IMPLEMENTED. The biometric test scripts ShadowBiometricPrompt from
 * DartDriver's whileWaiting hook, so each prompt is answered while authenticate is still pending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.biometrics.BiometricPrompt;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.Window;
import android.window.BackEvent;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function6;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallbackHolderTest {
    /**
     * setup() takes MainActivity through create, start and resume, leaving its flutterEngine ready
     * for channel calls.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void backGestureChannel() throws Exception {
        MainActivity activity = start();
        // Creating a holder on the engine is what lets flutter/backgesture answer;
        // startBackGesture replies null.
        new CallbackHolder(activity.flutterEngine);
        assertNull(new DartDriver(activity.flutterEngine).call("flutter/backgesture", "startBackGesture", null));
        // The touch x and y become a two-item list, progress stays a float, and EDGE_RIGHT comes
        // out as 1.
        HashMap map = CallbackHolder.backEventToMap(new BackEvent(12f, 30.5f, 0.25f, BackEvent.EDGE_RIGHT));
        assertEquals("[12.0, 30.5] 0.25 1", map.get("touchOffset") + " " + map.get("progress") + " " + map.get("swipeEdge"));
        // A NaN coordinate leaves touchOffset null instead of a list holding NaN.
        assertNull(CallbackHolder.backEventToMap(new BackEvent(12f, Float.NaN, 0f, 0)).get("touchOffset"));
    }

    @Test
    public void rxConsumersAndFunctions() throws Exception {
        int[] runs = {0};
        // Holder 25 runs the wrapped Action once per item, so two items give two runs.
        Observable.just(1, 2).subscribe(new CallbackHolder(25, (Action) () -> runs[0]++));
        assertEquals(2, runs[0]);
        List<Notification> got = new ArrayList<>();
        IOException boom = new IOException("boom");
        // Holder 0 around a Consumer of Notification turns the error into a Notification that
        // carries the same exception instance.
        Observable.error(boom).subscribe(item -> { }, new CallbackHolder(0, (Consumer<Notification>) got::add));
        assertSame(boom, got.get(0).getError());

        Function6 six = (a, b, c, d, e, f) -> "" + a + b + c + d + e + f;
        Observable<Object> one = Observable.just(1);
        // Holder 26 adapts a Function6 to the array function that zipArray needs; six one-item
        // sources joined give "111111".
        assertEquals("111111", Observable.zipArray(new CallbackHolder(26, six), false, 1, one, one, one, one, one, one).blockingFirst());
        // An array of 5 makes the adapter fail with a message naming the size 6 it expects.
        Observable.just(new Object[5]).map(new CallbackHolder(26, six)).test()
                .assertErrorMessage("Array of size 6 expected but got 5");
        // Holder 0 with a Class casts each item: a String passes, and an Integer ends in
        // ClassCastException.
        assertEquals("x", Observable.just((Object) "x").map(new CallbackHolder(0, String.class)).blockingFirst());
        Observable.just((Object) 1).map(new CallbackHolder(0, String.class)).test().assertError(ClassCastException.class);
    }

    @Test
    public void serviceBindingTracking() {
        Application app = RuntimeEnvironment.getApplication();
        CallbackHolder tracker = CallbackHolder.getInstance();
        // The tracker's target is its map of tracked connections, keyed by ServiceConnection.
        Map tracked = (Map) tracker.target;
        Intent intent = new Intent("bind").setComponent(new ComponentName(app, "unnamed.SomeService"));
        ManagedConnection managed = new ManagedConnection();
        assertTrue(tracker.bindServiceTracked(app, "test", intent, managed, 1, null));
        // A ManagedConnection binds but is not put in the map, unlike the plain connection below.
        assertFalse(tracked.containsKey(managed));
        ServiceConnection conn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, android.os.IBinder service) { }
            public void onServiceDisconnected(ComponentName name) { }
        };
        assertTrue(tracker.bindServiceTracked(app, "test", intent, conn, 1, null));
        assertTrue(tracked.containsKey(conn));
        tracker.unbindSafely(app, conn);
        assertFalse(tracked.containsKey(conn));
        // unbindSafely removes the entry and unbinds exactly once through the application.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.app";
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        // A target package flagged FLAG_STOPPED makes bindServiceTracked return false.
        assertFalse(tracker.bindServiceTracked(app, "test", new Intent().setComponent(new ComponentName("stopped.app", "S")), conn, 1, null));
    }

    @Test
    public void connectivityCheck() throws Exception {
        MainActivity activity = start();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets Wi-Fi transport with internet capability, so check should report
        // wifi.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Holder 0 wraps ConnectivityHelper as the connectivity channel's handler; check names the
        // transports, and any other method replies not implemented.
        new ChannelClient(activity.flutterEngine, "connectivity").subscribe(new CallbackHolder(0, new ConnectivityHelper(0, cm)));
        DartDriver dart = new DartDriver(activity.flutterEngine);
        assertEquals(Arrays.asList("wifi"), dart.call("connectivity", "check", null));
        assertSame(DartDriver.NOT_IMPLEMENTED, dart.call("connectivity", "other", null));
    }

    @Test
    public void accessibilityMessagesReplyOnce() {
        MainActivity activity = start();
        List<String> sent = new ArrayList<>();
        ComposeRequest request = new ComposeRequest();
        CallbackHolder handler = new CallbackHolder(0, request);
        int[] replies = {0};
        // The BinaryReply counts replies; each message handled through this wrapper should produce
        // exactly one.
        MultiRoleWrapper reply = new MultiRoleWrapper((BinaryMessenger.BinaryReply) r -> replies[0]++, new MultiRoleTriple(0, null,
                new ChannelHolder(activity.flutterEngine, "flutter/accessibility", StandardCodec.INSTANCE)), false, 0);
        Map<String, Object> message = new HashMap<>();
        message.put("nodeId", 5);
        for (String type : Arrays.asList("tap", "longPress", "focus", "unknown")) {
            message.put("type", type);
            handler.handleAccessibilityMessage(message, reply);
            // The recording bridge is set only after each message is handled, so the tap runs
            // before any bridge records, and only later types can add to sent.
            request.bridge = new io.flutter.view.a(new io.flutter.view.b(new View(activity)) {
                public void h(int virtualViewId, int eventType) { sent.add(virtualViewId + ":" + eventType); }
            });
        }
        assertEquals(Arrays.asList("5:2", "5:8"), sent);
        // Four messages give four replies, the unknown type included.
        assertEquals(4, replies[0]);
    }

    @Test
    public void rootMenusTellTheWindow() {
        List<String> calls = new ArrayList<>();
        Window window = start().getWindow();
        // The proxy Window.Callback logs each call's name and first argument and answers true
        // wherever a boolean is returned.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Window.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        DecorMenuHost host = new DecorMenuHost(window);
        MenuNode menu = new MenuNode(window.getContext());
        // The panel for feature 108 is open and sits at index 1 of the host's panel array, behind
        // a null slot.
        MenuPanel panel = new MenuPanel(108, menu);
        panel.isOpen = true;
        host.menuPanels = new MenuPanel[]{null, panel};
        CallbackHolder holder = new CallbackHolder(0, host);
        // onMenuOpening returns true with menuEnabled false and true alike, yet only one
        // onMenuOpened reaches the window across the two calls.
        assertTrue(holder.onMenuOpening(menu));
        host.menuEnabled = true;
        assertTrue(holder.onMenuOpening(menu));
        // Closing reports onPanelClosed with the panel's feature and marks the panel closed.
        holder.onMenuClosed(menu, true);
        assertEquals(Arrays.asList("onMenuOpened 108", "onPanelClosed 108"), calls);
        assertFalse(panel.isOpen);
    }

    @Test
    public void biometricPromptThroughLocalAuth() throws Exception {
        MainActivity activity = start();
        DartDriver dart = new DartDriver(activity.flutterEngine);
        Map<String, Object> args = new HashMap<>();
        args.put("localizedReason", "Sign in");
        args.put("signInTitle", "Authentication required");
        // The user's finger: a miss, then a match (0) or the error that ends the prompt.
        int[] error = {0};
        List<CharSequence> shown = new ArrayList<>();
        // DartDriver runs whileWaiting while it waits for a reply, so a prompt shown by
        // authenticate is driven from here and its description recorded.
        dart.whileWaiting = () -> {
            BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
            if (prompt != null) {
                shown.add(prompt.getDescription());
                ShadowBiometricPrompt.failCurrentSessionOnce();
                if (error[0] == 0) {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                } else {
                    ShadowBiometricPrompt.authenticateCurrentSessionWithError(error[0], "x");
                }
            }
        };
        String channel = "plugins.flutter.io/local_auth_android";
        // A prompt that fails to show (no title) ends its authentication; the next one shows.
        FlutterException untitled = (FlutterException) dart.call(channel, "authenticate", RecordPluginTest.args("localizedReason", "Sign in"));
        // The untitled request comes back as a FlutterException with this message and never shows
        // a prompt.
        assertEquals("Title must be set and non-empty", untitled.getMessage());
        // Error 0 takes the success branch, so authenticate replies true after the failed attempt.
        assertEquals(true, dart.call(channel, "authenticate", args));
        error[0] = BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT;
        // Lockout ends as a FlutterException coded LockedOut, whereas user cancel below replies
        // plain false.
        assertEquals("LockedOut", ((FlutterException) dart.call(channel, "authenticate", args)).code);
        error[0] = BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED;
        assertEquals(false, dart.call(channel, "authenticate", args));
        // Four requests give three descriptions, because only the untitled one showed nothing.
        assertEquals("[Sign in, Sign in, Sign in]", shown.toString());

        // After onSaveInstanceState no prompt starts.
        activity.getSupportFragmentManager().stateSaved = true;
        AuthFragment fragment = (AuthFragment) activity.getSupportFragmentManager().D("androidx.biometric.BiometricFragment");
        // promptInfo is cleared so that any prompt start below would set it again.
        fragment.viewModel.promptInfo = null;
        // Runnable::run makes the holder's executor run work on this thread, so the check below
        // sees its effect at once.
        new CallbackHolder(activity, Runnable::run, new AuthCallback() { }).showBiometricPrompt(new PromptInfo());
        assertNull(fragment.viewModel.promptInfo);
    }
}
