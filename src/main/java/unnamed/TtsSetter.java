/*
 * A Kotlin function object that applies one setting to the engine and answers the method call
 * through result. kind picks the setting, and the argument is the value sent from Dart.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The setters, by kind: 0 language, 1 voice (by name), 2 voices of a language, 3 pitch, 4 rate,
 * 5 volume (used by the next text spoken).
 */
public final class TtsSetter extends Lambda implements Function1 {
    public final TtsMethodHandler handler;
    public final MethodResult result;
    public final int kind;

    public TtsSetter(TtsMethodHandler handler, MethodResult result, int kind) {
        super(1);
        this.handler = handler;
        this.result = result;
        this.kind = kind;
    }

    public TtsSetter(MethodResult result, TtsMethodHandler handler) {
        // Shorthand for kind 2, the voice listing.
        this(handler, result, 2);
    }

    @Override
    public Object invoke(Object value) {
        // The handler's delegate is taken to be the TtsEngine.
        TtsEngine tts = (TtsEngine) handler.getDelegate();
        TextToSpeech engine = tts.engine;
        switch (kind) {
            case 0:
                // When not ready, answers false without touching the engine. A setLanguage result
                // of LANG_AVAILABLE or higher counts as success, so a language supported only at
                // country level still gives true.
                result.success(tts.isReady() && engine.setLanguage(Locale.forLanguageTag((String) value)) >= TextToSpeech.LANG_AVAILABLE);
                break;
            case 1:
                Voice chosen = null;
                if (tts.isReady()) {
                    // Scans all voices without stopping, so if several share the name, the last
                    // one wins. No match answers false.
                    for (Voice voice : engine.getVoices()) {
                        if (voice.getName().equals(value)) {
                            chosen = voice;
                        }
                    }
                }
                result.success(chosen != null && engine.setVoice(chosen) == TextToSpeech.SUCCESS);
                break;
            case 2:
                ArrayList<Object> voices = new ArrayList<>();
                if (tts.isReady()) {
                    for (Voice voice : engine.getVoices()) {
                        // Needs an exact tag match: "en-US" matches a voice whose locale is tagged
                        // en-US, but "en" and "en_US" do not.
                        if (voice.getLocale().toLanguageTag().equals(value)) {
                            voices.add(TtsEngine.voiceToMap(voice));
                        }
                    }
                }
                result.success(voices);
                break;
            case 3:
                // Any Number is accepted and narrowed to float, so an integer 1 becomes 1.0.
                engine.setPitch(((Number) value).floatValue());
                result.success(null);
                break;
            case 4:
                engine.setSpeechRate(((Number) value).floatValue());
                result.success(null);
                break;
            default:
                // Any kind above 4 lands here. The volume is only stored and takes effect at the
                // next speak.
                tts.volume = ((Number) value).floatValue();
                result.success(null);
                break;
        }
        // Function1 must return a value; the real answer has already gone through result.
        return Unit.INSTANCE;
    }
}
