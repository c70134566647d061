/*
 * Wraps an Android TextToSpeech engine. speak records the text and volume, the progress listener
 * tracks the offset reached and publishes states through TtsEvents, and resume restarts from that
 * offset. TtsInitListener sets started when init ends, and uses generation to ignore engines that
 * have been replaced.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The text-to-speech engine holder: the engine, whether it started, the text being spoken and the
 * offset reached in it, the calls waiting for the engine to start and the engine generation.
 */
public final class TtsEngine {
    public final Context context;
    public final TtsEvents events;
    public TextToSpeech engine;
    /**
     * The volume is applied per utterance through speak's params, so a change affects only the
     * next text spoken.
     */
    public float volume = 1.0f;
    public boolean started;
    public String text;
    public int offset;
    public boolean paused;
    public final ArrayList<PendingTtsCall> waitingCalls = new ArrayList<>();
    public int generation;
    public final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            events.publishState(TtsState.Start);
        }

        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            // Example: for the text "Hello world", a range starting at 6 leaves offset 6, so
            // resume speaks "world".
            offset = start;
        }

        @Override
        public void onDone(String utteranceId) {
            // Clearing text here makes a later resume do nothing once the whole text has been
            // spoken.
            text = null;
            events.publishState(TtsState.Done);
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            // A pause stops the engine too; it has sent Pause already.
            if (!paused) {
                events.publishState(TtsState.Stop);
            }
        }

        @Override
        public void onError(String utteranceId) {
            events.publishState(TtsState.Error);
        }
    };

    public TtsEngine(Context context, TtsEvents events) {
        this.context = context;
        this.events = events;
    }

    /** Whether the engine exists and started. */
    public boolean isReady() {
        return engine != null && started;
    }

    /**
     * The locale becomes a BCP 47 tag, the same form that TtsSetter kind 2 compares a requested
     * language against.
     */
    public static Map<String, String> voiceToMap(Voice voice) {
        Map<String, String> map = new HashMap<>();
        map.put("name", voice.getName());
        map.put("locale", voice.getLocale().toLanguageTag());
        return map;
    }

    /** Resumes a paused text from where the engine was. */
    public void resume() {
        // speak replaces text with the remaining substring and resets offset to 0, so later
        // offsets count from that substring. QUEUE_FLUSH drops anything still queued.
        if (paused && text != null) {
            speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH);
        }
    }

    /** Stops speaking; nothing is left to resume. */
    public void stop() {
        // Clearing paused first makes the engine's onStop publish Stop instead of treating the
        // stop as a pause.
        paused = false;
        text = null;
        if (engine != null) {
            engine.stop();
        }
    }

    public int speak(String text, int mode) {
        this.text = text;
        // A new text starts at offset 0 and is not paused. engine must be non-null here, or the
        // call throws.
        offset = 0;
        paused = false;
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        return engine.speak(text, mode, params, "tts");
    }
}
