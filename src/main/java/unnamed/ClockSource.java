/*
 * Returns milliseconds from either the wall clock or the boot clock; of the two, only the boot
 * clock keeps moving forward when the user changes the time.
 */
package unnamed;

import android.os.SystemClock;

/** Kind 20 is the wall clock, any other kind the time since boot. */
public final class ClockSource implements TimeSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    @Override
    public long currentTime() {
        return kind == 20 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
