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
 * The text-to-speech engine holder: a context, b state events, c the engine, d the volume,
 * e whether the engine started, f the text being spoken and g the offset reached in it,
 * h paused, i the calls waiting for the engine to start, j the engine generation, k the
 * engine's progress listener.
 */
public final class be5 {
    public final Context a;
    public final TtsEvents b;
    public TextToSpeech c;
    public float d = 1.0f;
    public boolean e;
    public String f;
    public int g;
    public boolean h;
    public final ArrayList<if0> i = new ArrayList<>();
    public int j;
    public final UtteranceProgressListener k = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            b.publishState(ge5.Start);
        }

        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            g = start;
        }

        @Override
        public void onDone(String utteranceId) {
            f = null;
            b.publishState(ge5.Done);
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            // A pause stops the engine too; it has sent Pause already.
            if (!h) {
                b.publishState(ge5.Stop);
            }
        }

        @Override
        public void onError(String utteranceId) {
            b.publishState(ge5.Error);
        }
    };

    public be5(Context context, TtsEvents events) {
        this.a = context;
        this.b = events;
    }

    /** Whether the engine exists and started. */
    public boolean a() {
        return c != null && e;
    }

    public static Map<String, String> b(Voice voice) {
        Map<String, String> map = new HashMap<>();
        map.put("name", voice.getName());
        map.put("locale", voice.getLocale().toLanguageTag());
        return map;
    }

    /** Resumes a paused text from where the engine was. */
    public void c() {
        if (h && f != null) {
            speak(f.substring(g), TextToSpeech.QUEUE_FLUSH);
        }
    }

    /** Stops speaking; nothing is left to resume. */
    public void e() {
        h = false;
        f = null;
        if (c != null) {
            c.stop();
        }
    }

    public int speak(String text, int mode) {
        f = text;
        g = 0;
        h = false;
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, d);
        return c.speak(text, mode, params, "tts");
    }
}
