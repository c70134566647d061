package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.IBinder;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallbackHolderTest {
    static ServiceConnection connection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    @Test
    public void backGestureChannelAnswersDartAndBackEventsBecomeMaps() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new CallbackHolder(activity.flutterEngine);
        DartDriver dart = new DartDriver(activity.flutterEngine);
        assertNull(dart.call("flutter/backgesture", "startBackGesture", null));

        HashMap map = CallbackHolder.backEventToMap(new BackEvent(12f, 30.5f, 0.25f, BackEvent.EDGE_RIGHT));
        assertEquals(Arrays.asList(12f, 30.5f), map.get("touchOffset"));
        assertEquals(0.25f, map.get("progress"));
        assertEquals(BackEvent.EDGE_RIGHT, map.get("swipeEdge"));
        map = CallbackHolder.backEventToMap(new BackEvent(12f, Float.NaN, 0f, BackEvent.EDGE_LEFT));
        assertTrue(map.containsKey("touchOffset"));
        assertNull(map.get("touchOffset"));
    }

    @Test
    public void rxConsumersAndFunctions() throws Exception {
        int[] runs = {0};
        Observable.just(1, 2).subscribe(new CallbackHolder(25, (Action) () -> runs[0]++));
        assertEquals(2, runs[0]);

        List<Notification> got = new ArrayList<>();
        IOException boom = new IOException("boom");
        Observable.error(boom).subscribe(item -> { }, new CallbackHolder(0, (Consumer<Notification>) got::add));
        assertSame(boom, got.get(0).getError());
        try {
            new CallbackHolder(0, (Consumer<Notification>) got::add).accept(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("error is null", e.getMessage());
        }

        Function6 six = (a, b, c, d, e, f) -> "" + a + b + c + d + e + f;
        Observable<Object> zipped = Observable.zipArray(new CallbackHolder(26, six), false, 1,
                Observable.just(1), Observable.just(2), Observable.just(3), Observable.just(4), Observable.just(5), Observable.just(6));
        assertEquals("123456", zipped.blockingFirst());
        try {
            new CallbackHolder(26, six).apply(new Object[5]);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Array of size 6 expected but got 5", e.getMessage());
        }

        assertEquals("x", Observable.just((Object) "x").map(new CallbackHolder(0, String.class)).blockingFirst());
        Observable.just((Object) 1).map(new CallbackHolder(0, String.class)).test().assertError(ClassCastException.class);
    }

    @Test
    public void serviceBindingTracksConnectionsAndRefusesStoppedPackages() {
        Application app = RuntimeEnvironment.getApplication();
        CallbackHolder tracker = CallbackHolder.getInstance();
        assertSame(tracker, CallbackHolder.getInstance());
        Map tracked = (Map) tracker.target;
        ComponentName service = new ComponentName(app, "unnamed.SomeService");

        ServiceConnection conn = connection();
        assertTrue(tracker.bindServiceTracked(app, "test", new Intent("bind").setComponent(service), conn, 1, null));
        assertTrue(tracked.containsKey(conn));
        tracker.unbindSafely(app, conn);
        assertFalse(tracked.containsKey(conn));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // Unbinding an untracked connection again goes straight to the context, errors ignored.
        tracker.unbindSafely(app, conn);

        ServiceConnection refused = connection();
        shadowOf(app).declareActionUnbindable("refused");
        assertFalse(tracker.bindServiceTracked(app, "test", new Intent("refused").setComponent(service), refused, 1, null));
        assertFalse(tracked.containsKey(refused));

        ManagedConnection managed = new ManagedConnection();
        assertTrue(tracker.bindServiceTracked(app, "test", new Intent("bind").setComponent(service), managed, 1, null));
        assertFalse(tracked.containsKey(managed));

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.app";
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        ServiceConnection toStopped = connection();
        assertFalse(tracker.bindServiceTracked(app, "test", new Intent().setComponent(new ComponentName("stopped.app", "S")), toStopped, 1, null));
        assertFalse(tracked.containsKey(toStopped));
    }

    @Test
    public void connectivityCheckAnswersTheActiveTransports() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        new ChannelClient(activity.flutterEngine, "connectivity").subscribe(new CallbackHolder(0, new ConnectivityHelper(0, cm)));
        DartDriver dart = new DartDriver(activity.flutterEngine);
        assertEquals(Arrays.asList("wifi"), dart.call("connectivity", "check", null));
        assertSame(DartDriver.NOT_IMPLEMENTED, dart.call("connectivity", "other", null));
    }

    @Test
    public void imagePickerResultsAreStoredAndCleared() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallbackHolder picker = new CallbackHolder(0, activity);
        SharedPreferences prefs = activity.getSharedPreferences("flutter_image_picker_shared_preference", 0);
        picker.savePickerResult("no_access", null, new ArrayList<>(Arrays.asList("/a", "/b", "/a")));
        assertEquals(new HashSet<>(Arrays.asList("/a", "/b")), prefs.getStringSet("flutter_image_picker_image_path", null));
        assertFalse(prefs.contains("flutter_image_picker_error_message"));
        // Null arguments keep what was stored before.
        picker.savePickerResult(null, "denied", null);
        assertEquals("no_access", prefs.getString("flutter_image_picker_error_code", null));
        assertEquals("denied", prefs.getString("flutter_image_picker_error_message", null));
        picker.clearPickedImages();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void accessibilityMessagesReachTheBridgeAndAlwaysReplyOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> sent = new ArrayList<>();
        io.flutter.view.b bridge = new io.flutter.view.b(new View(activity)) {
            @Override
            public void h(int virtualViewId, int eventType) {
                sent.add(virtualViewId + ":" + eventType);
            }
        };
        ComposeRequest request = new ComposeRequest();
        CallbackHolder handler = new CallbackHolder(0, request);
        int[] replies = {0};
        ByteMessenger.BinaryReply sink = reply -> replies[0]++;
        MultiRoleWrapper reply = new MultiRoleWrapper(sink, new MultiRoleTriple(0, null,
                new ChannelHolder(activity.flutterEngine, "flutter/accessibility", StandardCodec.INSTANCE)), false, 0);

        Map<String, Object> tap = new HashMap<>();
        tap.put("type", "tap");
        tap.put("nodeId", 5);
        handler.handleAccessibilityMessage(tap, reply);
        assertEquals(1, replies[0]);
        assertTrue(sent.isEmpty());

        request.bridge = new io.flutter.view.a(bridge);
        handler.handleAccessibilityMessage(tap, reply);
        tap.put("type", "longPress");
        handler.handleAccessibilityMessage(tap, reply);
        tap.put("type", "focus");
        handler.handleAccessibilityMessage(tap, reply);
        tap.put("type", "unknown");
        handler.handleAccessibilityMessage(tap, reply);
        assertEquals(Arrays.asList("5:1", "5:2", "5:8"), sent);
        assertEquals(5, replies[0]);
    }

    @Test
    public void rootMenusTellTheWindowCallback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        Window window = activity.getWindow();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Window.Callback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        DecorMenuHost host = new DecorMenuHost(window);
        MenuNode menu = new MenuNode(activity);
        MenuPanel panel = new MenuPanel(108, menu);
        panel.isOpen = true;
        host.menuPanels = new MenuPanel[]{null, panel};
        CallbackHolder holder = new CallbackHolder(0, host);

        assertTrue(holder.onMenuOpening(menu));
        assertTrue(calls.isEmpty());
        host.menuEnabled = true;
        assertTrue(holder.onMenuOpening(menu));
        assertEquals(Arrays.asList("onMenuOpened 108"), calls);

        holder.onMenuClosed(menu, true);
        assertEquals("onPanelClosed 108", calls.get(1));
        assertFalse(panel.isOpen);
    }

    @Test
    public void biometricPromptStartsOrFallsBackToTheDeviceCredential() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallbackHolder prompt = new CallbackHolder(activity, Runnable::run, new AuthCallback() { });
        PromptInfo info = new PromptInfo();
        info.authenticators = 15;
        prompt.showBiometricPrompt(info);
        AuthFragment fragment = (AuthFragment) activity.getSupportFragmentManager().D("androidx.biometric.BiometricFragment");
        assertTrue(fragment.authenticating);
        assertSame(info, fragment.viewModel.promptInfo);
        assertNull(fragment.viewModel.negativeButtonText);

        // With the device credential allowed and no usable biometrics, the fallback is shown.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        PromptInfo withCredential = new PromptInfo();
        withCredential.authenticators = 32768 | 15;
        prompt.showBiometricPrompt(withCredential);
        assertSame(fragment, activity.getSupportFragmentManager().D("androidx.biometric.BiometricFragment"));
        assertEquals("Use password", fragment.viewModel.negativeButtonText);
        assertTrue(fragment.viewModel.fallbackRequested);
        assertTrue(fragment.credentialShown);

        // After the state is saved nothing is shown.
        activity.getSupportFragmentManager().stateSaved = true;
        fragment.viewModel.promptInfo = null;
        prompt.showBiometricPrompt(info);
        assertNull(fragment.viewModel.promptInfo);
    }
}
