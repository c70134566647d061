/*
 * Drives the shared-preferences platform channel the way Dart code would, through a DartDriver on
 * a Robolectric MainActivity's Flutter engine. Each test sends a method name with a key/value
 * argument map and checks the reply. Values written before the activity is destroyed are read back
 * by a new activity. hasDataToMigrate depends on both the default preferences file and the
 * plugin's own store. Missing or wrongly typed reads answer null, and a set without a value
 * answers an error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesPluginTest {
    static final String CHANNEL = "plugins.flutter.io/shared_preferences_android";

    /**
     * The pairs alternate name and value, so call(dart, "getInt", "key", "count") sends the map
     * {key=count} on CHANNEL.
     */
    static Object call(DartDriver dart, String method, Object... pairs) throws Exception {
        return dart.call(CHANNEL, method, RecordPluginTest.args(pairs));
    }

    @Test
    public void valuesPersistAcrossARestartOfTheActivity() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        DartDriver dart = new DartDriver(first.get().flutterEngine);
        // 1L << 40 is 1099511627776, which is beyond int range, so this checks that the value is
        // kept as a long; setInt and setString answer null, while setStringList answers true.
        assertEquals(null, call(dart, "setInt", "key", "count", "value", 1L << 40));
        assertEquals(null, call(dart, "setString", "key", "name", "value", "Ann"));
        assertEquals(true, call(dart, "setStringList", "key", "tags", "value", Arrays.asList("a", "b")));
        // The next activity has a new engine and driver, so the reads below can only succeed from
        // storage that outlived this one.
        first.pause().stop().destroy();

        dart = new DartDriver(Robolectric.buildActivity(MainActivity.class).setup().get().flutterEngine);
        assertEquals(1L << 40, call(dart, "getInt", "key", "count"));
        assertEquals("Ann", call(dart, "getString", "key", "name"));
        assertEquals(Arrays.asList("a", "b"), call(dart, "getStringList", "key", "tags"));
    }

    @Test
    public void migrationIsDueWhileDefaultPreferencesHoldDataAndTheFileIsEmpty() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartDriver dart = new DartDriver(activity.flutterEngine);
        assertEquals(false, call(dart, "hasDataToMigrate"));

        // Writes to the default preferences file, named after the package plus _preferences, and
        // uses commit so the change is stored before the next call.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("a", "1").commit();
        assertEquals(true, call(dart, "hasDataToMigrate"));
        // With a keys list the answer is true if any listed key is in the default file ("a" here)
        // and false if none is ("b" alone).
        assertEquals(true, call(dart, "hasDataToMigrate", "keys", Arrays.asList("b", "a")));
        assertEquals(false, call(dart, "hasDataToMigrate", "keys", Arrays.asList("b")));

        // Once the plugin's own store holds a value, migration is no longer due, even though the
        // default file still holds "a".
        call(dart, "setString", "key", "name", "value", "Ann");
        assertEquals(false, call(dart, "hasDataToMigrate"));
    }

    @Test
    public void missingAndMismatchedValuesAnswerNullOrAnError() throws Exception {
        DartDriver dart = new DartDriver(Robolectric.buildActivity(MainActivity.class).setup().get().flutterEngine);
        assertEquals(null, call(dart, "getString", "key", "none"));
        call(dart, "setString", "key", "name", "value", "Ann");
        // Reading a string entry as an int or as a list answers null rather than an error.
        assertEquals(null, call(dart, "getInt", "key", "name"));
        assertEquals(null, call(dart, "getStringList", "key", "name"));
        // setInt without a value fails with a FlutterException whose code is SharedPreferences.
        assertEquals("SharedPreferences", ((FlutterException) call(dart, "setInt", "key", "count")).code);
        // getAll is not handled on this channel.
        assertEquals(DartDriver.NOT_IMPLEMENTED, call(dart, "getAll"));
    }
}
