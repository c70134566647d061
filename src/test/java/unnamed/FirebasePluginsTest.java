/*
 * Robolectric tests that start MainActivity, wrap its Flutter engine in a DartDriver and call
 * plugin method channels the way Dart would, then check the native side effects. Each test gets a
 * fresh activity from start, and plugin looks up a registered plugin by type so a test can read
 * the state that plugin recorded. Messages that native code sends back to Dart collect in order in
 * dart.received, and tests index into that list. Some tests clear static or process-wide lists
 * first, because those outlive a single activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** The Firebase, crash, analytics and webview plugins, driven from Dart through the started activity. */
@RunWith(RobolectricTestRunner.class)
public class FirebasePluginsTest {
    /**
     * Rebuilt before every test by start, so engine and plugin state never carries over between
     * tests.
     */
    MainActivity activity;
    DartDriver dart;

    @Before
    public void start() {
        // setup() takes the activity through its Robolectric lifecycle to a visible state before
        // get() returns it, and only then does the driver read flutterEngine.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartDriver(activity.flutterEngine);
    }

    <T> T plugin(Class<T> type) {
        // Scans in registration order and returns the first plugin that is an instance of the
        // type, so a subclass also matches.
        for (FlutterPlugin plugin : activity.flutterEngine.plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        // Throws instead of returning null, so a test that asks for a plugin that is not
        // registered fails and names the class it wanted.
        throw new AssertionError(type);
    }

    @Test
    public void coreListsTheDefaultAppWithResourceOptionsAndDeletesIt() throws Exception {
        String core = "plugins.flutter.io/firebase_core";
        // initializeCore answers with one map per app; the unchecked cast relies on that shape.
        List<Map<String, Object>> apps = (List<Map<String, Object>>) dart.call(core, "Firebase#initializeCore", null);
        assertEquals("[DEFAULT]", apps.get(0).get("name"));
        Map<String, Object> options = (Map<String, Object>) dart.call(core, "Firebase#optionsFromResource", null);
        assertEquals("placeholder-project", options.get("projectId"));
        // The default app's options must equal the map read from resources, so the app was built
        // from the resource values.
        assertEquals(options, apps.get(0).get("options"));

        Map<String, Object> app = RecordPluginTest.args("appName", "[DEFAULT]");
        // A successful delete answers null.
        assertEquals(null, dart.call(core, "FirebaseApp#delete", app));
        // A missing app counts as deleted.
        assertEquals(null, dart.call(core, "FirebaseApp#delete", app));
        // After the delete, initializeCore lists no apps, so the app was actually removed.
        assertEquals(Collections.emptyList(), dart.call(core, "Firebase#initializeCore", null));
    }

    @Test
    public void topicOperationsAreSavedToPrefs() throws Exception {
        String messaging = "plugins.flutter.io/firebase_messaging";
        dart.call(messaging, "Messaging#subscribeToTopic", RecordPluginTest.args("topic", "news"));
        dart.call(messaging, "Messaging#unsubscribeFromTopic", RecordPluginTest.args("topic", "sport"));
        // Each queued operation is written as a prefix, then the topic, then a comma, in call
        // order: subscribe news gives "S!news," and unsubscribe sport gives "U!sport,".
        assertEquals("S!news,U!sport,", activity.getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", null));
    }

    @Test
    public void crashCallsReachTheReporter() throws Exception {
        String crash = "plugins.flutter.io/firebase_crashlytics";
        // The reporter is a process-wide instance, so its log and non-fatal lists are cleared here
        // to drop entries from earlier tests.
        ReportController core = CrashReporter.instance().core;
        core.log.clear();
        core.nonFatals.clear();
        dart.call(crash, "Crashlytics#setUserIdentifier", RecordPluginTest.args("identifier", "user-1"));
        dart.call(crash, "Crashlytics#setCustomKey", RecordPluginTest.args("key", "screen", "value", "home"));
        dart.call(crash, "Crashlytics#log", RecordPluginTest.args("message", "opened"));
        // Frame fields arrive as strings, and the line "12" has to come out as the int 12 in the
        // stack trace checked below.
        Map<String, Object> frame = RecordPluginTest.args("class", "Home", "method", "load", "file", "home.dart", "line", "12");
        assertEquals(null, dart.call(crash, "Crashlytics#recordError", RecordPluginTest.args("exception", "StateError",
                "reason", "bad", "information", "", "fatal", false, "buildId", "", "loadingUnits", Collections.emptyList(),
                "stackTraceElements", Collections.singletonList(frame))));
        // Waits on an empty task on the reporter's common worker, so the work queued by the calls
        // above has run before the assertions read its state.
        core.workers.common.submit(() -> { }).get();

        assertEquals("user-1", core.metadata.userId);
        assertEquals("home", ((KeyValueStore) core.metadata.customKeys.store).values.get("screen"));
        // Log entries carry a prefix before the message, so only the end is compared.
        assertTrue(core.log.get(0).endsWith(" opened"));
        Throwable error = core.nonFatals.get(0);
        // The message is the exception, then ". Error thrown ", then the reason and a period:
        // StateError and bad give "StateError. Error thrown bad.".
        assertEquals("StateError. Error thrown bad.", error.getMessage());
        assertEquals(new StackTraceElement("Home", "load", "home.dart", 12), error.getStackTrace()[0]);
        // recordError also sends exactly one Crashlytics#onError back to Dart, and its text ends
        // with the same "thrown bad" reason.
        assertEquals(Collections.singletonList(crash + " Crashlytics#onError thrown bad"), dart.received);
    }

    @Test
    public void analyticsErrorReportsReachTheSdk() throws Exception {
        String analytics = "io.appmetrica.analytics";
        dart.call(analytics, "reportError", RecordPluginTest.args("message", "failed"));
        dart.call(analytics, "reportErrorWithGroup", RecordPluginTest.args("groupId", "g1", "message", "failed"));
        // A call that carries an identifier goes to a separate reporter, which stores identifier,
        // message and stack trace in that order.
        dart.call(analytics, "Reporter#reportError", RecordPluginTest.args("identifier", "e1", "message", "failed", "stackTrace", "at a"));

        AnalyticsPlugin plugin = plugin(AnalyticsPlugin.class);
        // In the error reporter's first entry the message sits at index 1; index 0 is not checked.
        assertEquals("failed", plugin.errorReporter.reports.get(0).get(1));
        assertEquals(Arrays.asList("g1", "failed"), plugin.errorReporter.reports.get(1).subList(0, 2));
        assertEquals(Arrays.asList("e1", "failed", "at a"), plugin.reporter.reports.get(0));
    }

    @Test
    public void aClientDartCreatedSendsItsCallbacksToDart() throws Exception {
        // Sending NEW_CLIENT with id 7 makes the plugin create a client proxy, and the reply is a
        // one-element list holding null.
        assertEquals(Collections.singletonList(null),
                dart.send(WebViewPlugin.NEW_CLIENT, Collections.singletonList(7L)));
        InstanceRegistry registry = (InstanceRegistry) plugin(WebViewPlugin.class).registrar.instanceManager;
        // Only one instance is registered at this point, so the first key is the client.
        WebViewClientProxy client = (WebViewClientProxy) registry.ids.keySet().iterator().next();

        client.onFormResubmission(new WebView(activity), Message.obtain(), Message.obtain());
        String sent = dart.received.get(0);
        // The callback reaches Dart on the pigeon channel with the client's id 7 as the first
        // argument.
        assertTrue(sent, sent.startsWith("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission [7, "));
    }

    @Test
    public void deleteTokenClearsTheToken() throws Exception {
        FirebaseMessagingPlugin plugin = plugin(FirebaseMessagingPlugin.class);
        // The token is set directly so the test can see deleteToken clear it.
        plugin.messaging.token = "t1";
        dart.call("plugins.flutter.io/firebase_messaging", "Messaging#deleteToken", null);
        assertEquals(null, plugin.messaging.token);
    }

    /** The push service hands a message to the app's receiver. */
    void push(boolean foreground, String... fields) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Fields alternate between key and value; an odd count makes fields[i + 1] run past the
        // array.
        for (int i = 0; i < fields.length; i += 2) {
            intent.putExtra(fields[i], fields[i + 1]);
        }
        // The receiver reads this flag to decide whether a message goes to Dart at once or to the
        // background handler.
        AppState.foreground = foreground;
        new FlutterFirebaseMessagingReceiver().onReceive(activity, intent);
        // Idles the main looper so delivery the receiver posted there has run before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushReachesDartOrTheBackgroundHandler() throws Exception {
        String messaging = "plugins.flutter.io/firebase_messaging";
        push(true, "google.message_id", "m1", "greeting", "hi");
        String sent = dart.received.get(0);
        // A foreground message reaches Dart as Messaging#onMessage, with the extra greeting
        // carried in its data map.
        assertTrue(sent, sent.startsWith(messaging + " Messaging#onMessage") && sent.contains("data={greeting=hi}"));

        // Both lists are static and shared across tests, so they are cleared before use.
        List<?> queue = FlutterFirebaseMessagingBackgroundService.queue, handled = FlutterFirebaseMessagingBackgroundService.j.handled;
        queue.clear();
        handled.clear();
        Map<String, Object> handles = RecordPluginTest.args("pluginCallbackHandle", 1, "userCallbackHandle", 2);
        dart.call(messaging, "Messaging#startBackgroundIsolate", handles);
        push(false, "google.message_id", "m2");
        // The background message is still queued after the first start call.
        assertEquals(1, queue.size());
        // The queued message runs once the background isolate starts.
        dart.call(messaging, "Messaging#startBackgroundIsolate", handles);
        // The second start drains the queue, and the handler has taken exactly that one message.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(queue.size(), handled.size()));
    }

    @Test
    public void unsentReportCallsAnswerFromTheController() throws Exception {
        String crash = "plugins.flutter.io/firebase_crashlytics";
        // A fresh controller reports no unsent reports and no crash on the previous run.
        assertEquals(false, dart.call(crash, "Crashlytics#checkForUnsentReports", null));
        assertEquals(false, dart.call(crash, "Crashlytics#didCrashOnPreviousExecution", null));
        assertEquals(null, dart.call(crash, "Crashlytics#sendUnsentReports", null));
        assertEquals(null, dart.call(crash, "Crashlytics#deleteUnsentReports", null));
        // The first answer (send) stands.
        assertEquals(true, CrashReporter.instance().core.controller.reportAction.getTask().await());
    }

    @Test
    public void analyticsSdkCallsReachTheSdk() throws Exception {
        String analytics = "io.appmetrica.analytics";
        // These three methods take no arguments and answer null.
        for (String method : Arrays.asList("activateLibraryAdapter", "syncIds", "reportUnhandledException")) {
            assertEquals(null, dart.call(analytics, method, null));
        }
        dart.call(analytics, "activate", RecordPluginTest.args("apiKey", "key-1"));

        AnalyticsPlugin plugin = plugin(AnalyticsPlugin.class);
        assertEquals("key-1", plugin.core.activatedWith.apiKey);
        // After the calls above, the adapter has been activated and idSync holds exactly one
        // entry.
        assertTrue(plugin.adapter.activatedWith != null && plugin.idSync.received.size() == 1);
        // reportUnhandledException made the first error report, a one-element entry, unlike
        // reportError, whose message sits at index 1.
        assertEquals(1, plugin.errorReporter.reports.get(0).size());
    }

    @Test
    public void webViewCallbacksAndChannelMessagesGoToDart() throws Exception {
        dart.send(WebViewPlugin.NEW_CLIENT, Collections.singletonList(7L));
        // Creates channel 8 named "bridge" next to client 7.
        dart.send(WebViewPlugin.NEW_CHANNEL, Arrays.asList(8L, "bridge"));
        InstanceRegistry registry = (InstanceRegistry) plugin(WebViewPlugin.class).registrar.instanceManager;
        Object[] made = registry.ids.keySet().toArray();
        // The registry's key order is not relied on: c is the channel's index and 1 - c the
        // client's.
        int c = made[0] instanceof JsChannel ? 0 : 1;
        WebViewClientProxy client = (WebViewClientProxy) made[1 - c];
        JsChannel channel = (JsChannel) made[c];
        WebView view = new WebView(activity);
        client.shouldOverrideUrlLoading(view, WebPopupTest.request("https://a.test/"));
        client.onReceivedClientCertRequest(view, new ClientCertRequest() {
            public String[] getKeyTypes() { return null; } public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; } public int getPort() { return 0; }
            public void proceed(PrivateKey k, X509Certificate[] c) { } public void ignore() { } public void cancel() { }
        });
        channel.postMessage("hello");
        // Runs the work posted to the main looper so all three messages have reached Dart before
        // the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        String pigeon = "dev.flutter.pigeon.webview_flutter_android.";
        // Messages to Dart arrive in call order: the URL override first, reported as
        // requestLoading for client 7.
        assertTrue(dart.received.get(0).startsWith(pigeon + "WebViewClient.requestLoading [7, "));
        assertTrue(dart.received.get(1).startsWith(pigeon + "WebViewClient.onReceivedClientCertRequest [7, "));
        // A channel message carries the channel id 8 and then the text.
        assertEquals(pigeon + "JavaScriptChannel.postMessage [8, hello]", dart.received.get(2));
    }
}
