/*
 * Checks that the client binds to the app set service and reports the connection on the main
 * looper, and that the cleanup task deletes a stored id after long disuse. Stored ids are written
 * straight into the provider's preferences with a last-used time some days back, then the task
 * runs and the keys are read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void clientBindsToTheAppSetService() {
        Application app = RuntimeEnvironment.getApplication();
        Binder binder = new Binder();
        // Robolectric answers a bind to that component with this binder, so the service proxy can
        // be compared with it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "AppSetService"), binder);
        boolean[] connected = new boolean[1];
        AppSetClient client = new AppSetClient(app, Looper.getMainLooper(), 300, new TrackRequest(), () -> connected[0] = true, () -> { });
        client.connect();
        // The connection callback is posted to the main looper, so it runs only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        assertSame(binder, ((AppSetServiceProxy) client.service).asBinder());
    }

    /**
     * Sets the last-used time daysAgo days before now; 389 days means now minus 33,609,600,000 ms.
     */
    static SharedPreferences storeIdUsed(long daysAgo) {
        SharedPreferences prefs = AppSetIdProvider.preferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("app_set_id", "id-1")
                .putLong("app_set_id_last_used_time", System.currentTimeMillis() - daysAgo * DAY).commit();
        return prefs;
    }

    @Test
    public void cleanupRemovesAnIdUnusedFor390Days() {
        AppSetCleanupTask task = new AppSetCleanupTask(1, new AppSetIdProvider(RuntimeEnvironment.getApplication()));
        // 389 days is inside the limit, so the id stays; 391 days is past it and both keys go.
        SharedPreferences prefs = storeIdUsed(389);
        task.run();
        assertEquals("id-1", prefs.getString("app_set_id", null));

        storeIdUsed(391);
        task.run();
        assertFalse(prefs.contains("app_set_id"));
        assertFalse(prefs.contains("app_set_id_last_used_time"));
    }

    @Test
    public void cleanupTypeZeroRunsTheHeldCallback() {
        int[] runs = new int[1];
        // Type 0 skips cleanup and runs the callback the holder wraps, once.
        new AppSetCleanupTask(0, new LockedCallbackHolder(() -> runs[0]++)).run();
        assertEquals(1, runs[0]);
    }
}
