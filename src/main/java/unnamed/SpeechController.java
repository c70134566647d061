/*
 * Holds the recognizer's state and ends sessions with a 500 ms delay. stopListening stops or
 * destroys the recognizer and posts one finishStop on the main thread. finishStop restores any
 * ringer mode that was changed and emits Stop on events.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The speech plugin's recognizer state: locale, recognizer, the ringer mode saved while system
 * sounds are muted, and where events go (events: recognizer status and errors; serviceEvents:
 * on-device model status and errors; results: recognition results).
 */
public final class SpeechController implements LocaleSource {
    public final Context context;
    /**
     * Starts as the system's default locale when the controller is created.
     */
    public Locale locale = Locale.getDefault();
    public final TopicQueueStore events = new TopicQueueStore();
    public final TopicQueueStore serviceEvents = new TopicQueueStore();
    public ResultCallback results;
    /**
     * Bound to the main looper, so the delayed stop always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The AudioManager is looked up on first use only, not at construction.
     */
    public final Lazy audioManager;
    public SpeechRecognizer recognizer;
    public MultiTaskRunnable pendingStop;
    public boolean muteSystemSounds;
    public boolean ringerChanged;
    public int savedRingerMode;

    public SpeechController(Context context) {
        this.context = context;
        this.audioManager = LazyKt.lazy(() -> context.getSystemService(AudioManager.class));
    }

    public boolean isSupported() {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    /** False when the system refuses the change (do-not-disturb access). */
    public boolean setRingerMode(int mode) {
        try {
            ((AudioManager) audioManager.getValue()).setRingerMode(mode);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Stops listening (dispose also destroys the recognizer). The session ends 500 ms later, so
     * that the end-of-speech sound still plays muted: see finishStop.
     */
    public void stopListening(boolean dispose) {
        if (recognizer != null) {
            // Disposing nulls the recognizer, so later calls skip this block.
            if (dispose) {
                recognizer.destroy();
                recognizer = null;
            } else {
                recognizer.stopListening();
            }
        }
        // Repeated stops within the 500 ms window post only one delayed task, so finishStop runs
        // once per stop.
        if (pendingStop == null) {
            pendingStop = new MultiTaskRunnable(27, this, null);
            handler.postDelayed(pendingStop, 500L);
        }
    }

    /** Restores the ringer mode if it was changed, and sends Stop. */
    public void finishStop() {
        // Cleared first, so the next stopListening can schedule a new delayed stop.
        pendingStop = null;
        if (ringerChanged) {
            setRingerMode(savedRingerMode);
            // Reset so that the saved ringer mode is restored only once, even if finishStop runs
            // again.
            ringerChanged = false;
        }
        events.emit(ListenState.Stop);
    }
}
