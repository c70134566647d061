/*
 * A Runnable that releases the wake lock kept as the payload of the handler's primary
 * CompositeHolder.
 */
package unnamed;

import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Releases the wake lock now and clears pending, so the 1000 ms fallback release
 * (MultiTaskRunnable 22) does nothing once this has run.
 */
public final class WakeLockRelease implements Runnable {
    public final SpeechRecognizerHandler handler;
    public final AtomicBoolean pending;

    public WakeLockRelease(SpeechRecognizerHandler handler, AtomicBoolean pending, boolean enabled, boolean stayAwake) {
        this.handler = handler;
        this.pending = pending;
    }

    @Override
    public void run() {
        CompositeHolder holder = (CompositeHolder) handler.primary;
        // Locking the holder keeps the held check, the release and the pending update together
        // against other code that locks the same holder.
        synchronized (holder) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) holder.payload;
            // release on a lock that is not held throws, hence the isHeld check; a null payload is
            // skipped the same way.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // pending is cleared even when nothing was held, so the fallback release also stands
            // down in that case.
            pending.set(false);
        }
    }
}
