/*
 * Builds MainActivity under Robolectric and plays Dart's side of its Flutter engine through
 * DartDriver. The first test checks that engine setup prefetched fonts exactly once. It also
 * checks that a key event goes to Dart on "flutter/keyevent" as JSON and reaches the app's own
 * view only while Dart's reply does not mark it handled. The second calls updateBadge on the
 * "app_badge_plus" channel and reads the result from the NotificationManager shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The engine's start (font prefetch) and key events, and the app badge plugin. */
@RunWith(RobolectricTestRunner.class)
public class KeyAndBadgeTest {
    @Test
    public void keysDartLeavesReachTheAppsView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, activity.flutterEngine.flutterJni.fontPrefetches);
        DartDriver dart = new DartDriver(activity.flutterEngine);
        View view = activity.getWindow().getDecorView();
        // The decor view is made focusable and focused so that key dispatch reaches it and its
        // listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        List<KeyEvent> heard = new ArrayList<>();
        view.setOnKeyListener((v, key, event) -> heard.add(event));
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.dispatchKeyEvent(enter));
        assertEquals(List.of(enter), heard);
        String sent = dart.received.get(0);
        // KEYCODE_ENTER appears in the JSON as "keyCode":66, with type keydown.
        assertTrue(sent, sent.startsWith("flutter/keyevent {") && sent.contains("\"type\":\"keydown\"") && sent.contains("\"keyCode\":66"));
        // A key Dart handles stays in Flutter.
        activity.flutterEngine.dart = (channel, message, reply) -> reply.reply(ByteBuffer.wrap("{\"handled\":true}".getBytes()));
        assertTrue(activity.dispatchKeyEvent(enter));
        // The replacement answers every message with handled true, so the second Enter never
        // reaches the view and heard keeps its one earlier event.
        assertEquals(1, heard.size());
    }

    @Test
    public void badgeCountShowsOnTheAppIcon() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartDriver dart = new DartDriver(activity.flutterEngine);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // updateBadge replies null. A count of 3 becomes the number on the first posted
        // notification.
        assertNull(dart.call("app_badge_plus", "updateBadge", RecordPluginTest.args("count", 3)));
        assertEquals(3, shadowOf(manager).getAllNotifications().get(0).number);
        // A count of 0 leaves no notifications at all.
        dart.call("app_badge_plus", "updateBadge", RecordPluginTest.args("count", 0));
        assertEquals(0, shadowOf(manager).size());
    }
}
