/*
 * Checks three small transport pieces: the two-way mapping between TransportPriority and its
 * integer value, the backoff delay SchedulerConfig computes per priority, and the names
 * NamedThreadFactory gives its threads. Each test builds its objects directly and asserts exact
 * values, so a change to a formula or a name pattern shows up here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportRulesTest {
    @Test
    public void priorityMapsBothWays() {
        // DEFAULT, VERY_LOW and HIGHEST map to 0, 1 and 2; the loop then proves fromValue inverts
        // toValue for every constant.
        assertEquals(0, PriorityMapping.toValue(TransportPriority.DEFAULT));
        assertEquals(1, PriorityMapping.toValue(TransportPriority.VERY_LOW));
        assertEquals(2, PriorityMapping.toValue(TransportPriority.HIGHEST));
        for (TransportPriority priority : TransportPriority.values()) {
            assertEquals(priority, PriorityMapping.fromValue(PriorityMapping.toValue(priority)));
        }
        try {
            // 3 is one past the highest value, so fromValue must reject it with the exact message
            // checked below.
            PriorityMapping.fromValue(3);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown Priority for value 3", e.getMessage());
        }
    }

    @Test
    public void backOffGrowsByThreeAndIsCapped() {
        HashMap<TransportPriority, PriorityConfig> values = new HashMap<>();
        values.put(TransportPriority.DEFAULT, new PriorityConfig(30000, 86400000));
        values.put(TransportPriority.VERY_LOW, new PriorityConfig(86400000, 86400000));
        // The clock lambda always reports 1000, so an earliest time of 501000 leaves 500000 ms to
        // wait, which outweighs the 30000 ms first-attempt delay.
        SchedulerConfig config = new SchedulerConfig(() -> 1000L, values);
        // base 30 s: the multiplier log(10000)/log(30000 n) stays below 1 from the second attempt.
        assertEquals(30000, config.nextDelay(TransportPriority.DEFAULT, 0, 1, false));
        // Without jitter each attempt multiplies the 30000 ms base by 3 once more: attempt 2 gives
        // 90000, attempt 3 gives 270000.
        assertEquals(90000, config.nextDelay(TransportPriority.DEFAULT, 0, 2, false));
        assertEquals(270000, config.nextDelay(TransportPriority.DEFAULT, 0, 3, false));
        // Attempt 20 would be 30000 × 3^19, far past the 86400000 ms maximum, so the cap is
        // returned.
        assertEquals(86400000, config.nextDelay(TransportPriority.DEFAULT, 0, 20, false));
        // At least until the earliest allowed time.
        assertEquals(500000, config.nextDelay(TransportPriority.DEFAULT, 501000, 1, false));
        // Jitter uses a base of 1 ms with the log multiplier.
        assertEquals(59, config.nextDelay(TransportPriority.DEFAULT, 0, 3, true));
        // VERY_LOW starts at its own cap, so attempt 2 (3 × 86400000) is clamped back to 86400000.
        assertEquals(86400000, config.nextDelay(TransportPriority.VERY_LOW, 0, 2, false));
    }

    @Test
    public void threadsAreNamedByMode() throws Exception {
        NamedThreadFactory disk = new NamedThreadFactory();
        // The default factory names threads arch_disk_io_ followed by a counter that starts at 0
        // and rises by one per thread.
        assertEquals("arch_disk_io_0", disk.newThread(() -> { }).getName());
        assertEquals("arch_disk_io_1", disk.newThread(() -> { }).getName());

        boolean[] ran = new boolean[1];
        // Given an AtomicLong, the factory uses its value, 4 here, as the suffix of the
        // continuation-executor name; the one-slot array lets the lambda record that the thread
        // ran the runnable.
        Thread continuation = new NamedThreadFactory(new java.util.concurrent.atomic.AtomicLong(4)).newThread(() -> ran[0] = true);
        assertEquals("awaitEvenIfOnMainThread task continuation executor4", continuation.getName());
        continuation.start();
        // Joining before the read makes sure the flag was written by the finished thread.
        continuation.join();
        assertEquals(true, ran[0]);
    }
}
