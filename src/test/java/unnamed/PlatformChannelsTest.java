package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The engine's platform channels and the connectivity channel, as the registrant joins them at the start. */
@RunWith(RobolectricTestRunner.class)
public class PlatformChannelsTest {
    MainActivity activity;
    DartDriver dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartDriver(activity.flutterEngine);
    }

    @Test
    public void connectivityCheckAnswersTheActiveTransports() throws Exception {
        String channel = "dev.fluttercommunity.plus/connectivity";
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        assertEquals(Arrays.asList("none"), dart.call(channel, "check", null));

        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertEquals(Arrays.asList("mobile"), dart.call(channel, "check", null));
    }

    @Test
    public void backGestureCallsAreAnswered() throws Exception {
        assertNull(dart.call("flutter/backgesture", "startBackGesture", RecordPluginTest.args("progress", 0.0)));
    }

    @Test
    public void accessibilityMessagesReachTheActivityView() throws Exception {
        AccessibilityManager manager = activity.getSystemService(AccessibilityManager.class);
        shadowOf(manager).setEnabled(true);
        Map<String, Object> announce = RecordPluginTest.args("type", "announce", "data", RecordPluginTest.args("message", "Saved"));
        assertNull(dart.send("flutter/accessibility", announce));
        assertEquals(AccessibilityEvent.TYPE_ANNOUNCEMENT, shadowOf(manager).getSentAccessibilityEvents().get(0).getEventType());
        activity.flutterEngine.detachFromActivity();
        assertNull(dart.send("flutter/accessibility", announce));
        assertEquals(1, shadowOf(manager).getSentAccessibilityEvents().size());
    }

    @Test
    public void systemUiChangesOfTheActivityReachDart() {
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("flutter/platform SystemChrome.systemUIChange [false]"), dart.received);
    }

    @Test
    public void fingerprintIconShowsTheErrorOnlyInTheErrorState() {
        FingerprintView view = new FingerprintView();
        view.context = activity;
        view.iconView = new ImageView(activity);
        view.hideRunnable = () -> { };
        CallbackHolder states = new CallbackHolder(0, view);
        List<Integer> icons = new ArrayList<>();
        for (int state : new int[]{1, 2, 1, 3}) {
            states.onStateChanged(state);
            icons.add(shadowOf(view.iconView.getDrawable()).getCreatedFromResId());
        }
        int fp = R.drawable.fingerprint_dialog_fp_icon;
        assertEquals(Arrays.asList(fp, R.drawable.fingerprint_dialog_error, fp, fp), icons);
    }

    @Test
    public void pdfPlatformViewOpensScrollsTakesFocusAndIsDisposed() throws Exception {
        String views = "flutter/platform_views";
        String pdf = "plugins.endigo.io/pdfview_";
        assertNull(dart.call(views, "create", RecordPluginTest.args("id", 1, "viewType", "plugins.endigo.io/pdfview",
                "params", RecordPluginTest.args("filePath", "examples/sample.pdf"))));
        PdfView view = (PdfView) activity.flutterEngine.platformViews.views.get(1).getView();
        assertEquals(3, dart.call(pdf + 1, "pageCount", null));
        assertEquals(true, dart.call(pdf + 1, "setPage", RecordPluginTest.args("page", 2)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(view.getHeight() > 0);
        assertEquals(-2f * view.getHeight(), view.currentYOffset, 0.01f);
        assertEquals(2, dart.call(pdf + 1, "currentPage", null));
        ((View) view.getParent()).requestFocus();
        // The view's text input client is dropped when disposing takes its focus away.
        activity.flutterEngine.platformViews.g.platformViewId = 1;
        assertNull(dart.call(views, "dispose", RecordPluginTest.args("id", 1)));
        assertEquals(Arrays.asList(true, -1), Arrays.asList(view.recycled, activity.flutterEngine.platformViews.g.platformViewId));
        assertNull(dart.call(views, "create", RecordPluginTest.args("id", 2, "viewType", "plugins.endigo.io/pdfview",
                "params", RecordPluginTest.args("filePath", "examples/locked.pdf", "password", "wrong"))));
        assertEquals(Arrays.asList(pdf + "1 onRender {pages=3}", views + " viewFocused 1",
                pdf + "2 onError {error=java.io.IOException: Password required or incorrect password.}"), dart.received);
    }
}
