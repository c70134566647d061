package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordPluginTest {
    static final String CHANNEL = "com.llfbandit.record/messages";

    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void recordsToAFileThroughTheChannel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartDriver dart = new DartDriver(activity.flutterEngine);

        assertEquals(null, dart.call(CHANNEL, "create", args("recorderId", "r1")));
        assertEquals(null, dart.call(CHANNEL, "start", args("recorderId", "r1", "path", "/tmp/a.m4a")));
        assertEquals("/tmp/a.m4a", dart.call(CHANNEL, "stop", args("recorderId", "r1")));

        FlutterException missing = (FlutterException) dart.call(CHANNEL, "start", args("recorderId", "r1"));
        assertEquals("record", missing.code);
        assertTrue(dart.call(CHANNEL, "stop", null) instanceof FlutterException);
    }

    @Test
    public void hasPermissionAsksTheActivityAndAnswersWithTheGrant() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[] answer = new Object[1];
        activity.flutterEngine.dispatchFromDart(CHANNEL,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("hasPermission", null)),
                reply -> answer[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(reply));

        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(PermissionHandler.RECORD_AUDIO_REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(true, answer[0]);
    }
}
