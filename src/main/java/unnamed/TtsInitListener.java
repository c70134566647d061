/*
 * Created for each engine start with the generation current at that time. onInit sets
 * TtsEngine.started and then runs the waiting calls.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

/**
 * The engine's init listener: once the engine of its generation has started (or failed), it
 * answers the call that started it and every call that waited meanwhile.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsEngine tts;
    public final int generation;
    public final PendingTtsCall callback;

    public TtsInitListener(TtsEngine tts, int generation, PendingTtsCall callback) {
        this.tts = tts;
        this.generation = generation;
        this.callback = callback;
    }

    @Override
    public void onInit(int status) {
        // An engine disposed since is not reported.
        if (generation != tts.generation) {
            return;
        }
        // started is set before any call runs, so each call sees isReady reflect the result. A
        // failed init leaves started false, and the calls still run.
        tts.started = status == TextToSpeech.SUCCESS;
        callback.invoke();
        // Copy, then clear: a call that queues itself again while running lands in the fresh list
        // rather than this loop, which avoids concurrent modification.
        ArrayList<PendingTtsCall> waiting = new ArrayList<>(tts.waitingCalls);
        tts.waitingCalls.clear();
        for (PendingTtsCall waitingCall : waiting) {
            waitingCall.invoke();
        }
    }
}
