/*
 * Starts and stops a MessagingJobEngine against a Robolectric-built service. A start sets
 * service.c pointing back at the service, and a stop clears it and engine.params and counts one
 * stop. A second stop with nothing running still returns true and leaves the count at 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingJobEngineTest {
    @Test
    public void startRunsWorkAndStopCancelsItAndAsksForReschedule() {
        io.flutter.plugins.firebase.messaging.a service =
                Robolectric.buildService(io.flutter.plugins.firebase.messaging.a.class).create().get();
        MessagingJobEngine engine = new MessagingJobEngine(service);

        assertTrue(engine.onStartJob(null));
        assertNotNull(service.c);
        assertSame(service, service.c.owner);

        assertTrue(engine.onStopJob(null));
        assertEquals(1, service.stops);
        assertNull(service.c);
        assertNull(engine.params);
        // Stopping with no work running cancels nothing.
        assertTrue(engine.onStopJob(null));
        assertEquals(1, service.stops);
    }
}
