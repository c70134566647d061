/*
 * Runs custom-key tasks against a real metadata store under Robolectric. Kind 0 writes a user key,
 * cut to 1024 characters, and kind 1 writes an internal key. A null key is silently dropped in a
 * non-debuggable app but throws IllegalArgumentException when the app is debuggable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomKeyTaskTest {
    @Test
    public void keysAreStoredCutTo1024Characters() {
        MetadataStore metadata = new MetadataStore(RuntimeEnvironment.getApplication());
        ReportController controller = new ReportController(metadata);
        // 1500 NUL characters are replaced by 'v', giving a value longer than the 1024 limit.
        String longValue = new String(new char[1500]).replace('\0', 'v');
        new CustomKeyTask(controller, "level", longValue, 0).run();
        new CustomKeyTask(controller, "build", "b1", 1).run();
        String stored = ((KeyValueStore) metadata.customKeys.store).values.get("level");
        assertEquals(1024, stored.length());
        assertEquals("b1", metadata.internalKeys.values.get("build"));
    }

    @Test
    public void nullKeyIsDroppedUnlessTheAppIsDebuggable() {
        Application app = RuntimeEnvironment.getApplication();
        ReportController controller = new ReportController(new MetadataStore(app));
        // The debuggable flag is cleared here and set again below on the shared application info,
        // and it alone decides between dropping and throwing.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new CustomKeyTask(controller, null, "v", 0).run();
        assertTrue(((KeyValueStore) controller.metadata.customKeys.store).values.isEmpty());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            new CustomKeyTask(controller, null, "v", 0).run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
