/*
 * Acquires the wake lock stored in the handler's primary holder, but only when that lock exists
 * and is not already held.
 */
package unnamed;

import android.os.PowerManager;

/** Wake-lock role, both flags set: acquires the wake lock (the holder in primary) under its lock. */
public final class ListeningUpdate implements Runnable {
    public final SpeechRecognizerHandler handler;

    public ListeningUpdate(SpeechRecognizerHandler handler, boolean enabled, boolean stayAwake) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CompositeHolder holder = (CompositeHolder) handler.primary;
        // Other code that also locks the holder cannot change the payload between the isHeld test
        // and acquire.
        synchronized (holder) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) holder.payload;
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }
}
