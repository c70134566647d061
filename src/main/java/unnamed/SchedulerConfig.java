/*
 * Computes retry delays for each transport priority from a clock and a map of priority configs,
 * and gives value-style equality over those two fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final TimeSource clock;
    public final HashMap values;

    public SchedulerConfig(TimeSource clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Returns 3^(numAttempts−1) × delay × a log-based multiplier, then clamps the result. The
     * lower bound is now minus the clock's time, and the upper bound is the priority's maxDelay,
     * which wins if the two conflict. priority must be a key in values, because maxDelay is read
     * even when jitter is true.
     */
    public final long nextDelay(TransportPriority priority, long now, int numAttempts, boolean jitter) {
        long minDelay = now - clock.currentTime();
        PriorityConfig priorityConfig = (PriorityConfig) this.values.get(priority);
        long delay;
        if (jitter) {
            delay = 1L;
        } else {
            delay = priorityConfig.baseDelay;
        }
        int attempts = numAttempts - 1;
        long logBase = delay > 1L ? delay : 2L;
        // The multiplier is at least 1. With numAttempts 1, log(0) is −Infinity, the ratio is
        // −0.0, and the multiplier becomes 1.0. With jitter and numAttempts 2, ln 10000 / ln 2 ≈
        // 13.29, so the delay is ≈ 3 × 13.29 → 39.
        double jitterMultiplier = Math.max(1.0D, Math.log(10000.0D) / Math.log(logBase * attempts));
        // Example: baseDelay 30000, no jitter, numAttempts 3. ln 10000 / ln 60000 < 1 gives a
        // multiplier of 1, so the result is 9 × 30000 = 270000, then clamped.
        double amplifiedDelay = Math.pow(3.0D, attempts) * delay * jitterMultiplier;

        return Math.min(Math.max((long) amplifiedDelay, minDelay), priorityConfig.maxDelay);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof SchedulerConfig) {
                SchedulerConfig that = (SchedulerConfig) o;
                return this.clock.equals(that.clock) && this.values.equals(that.values);
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the clock and values hashes so that objects equal under equals hash the same.
        int clockHash = this.clock.hashCode();
        int h = (clockHash ^ 1000003) * 1000003;
        return h ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
