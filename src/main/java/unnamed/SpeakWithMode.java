/*
 * Speaks text when invoked with a queue mode, and reports to the MethodResult whether the engine
 * accepted it.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** "start": speaks the text with the queue mode given; answers whether the engine took it. */
public final class SpeakWithMode extends Lambda implements Function1 {
    public final TtsMethodHandler handler;
    public final String text;
    public final MethodResult result;

    public SpeakWithMode(MethodCall call, TtsMethodHandler handler, String text, MethodResult result) {
        // The 1 is the function's arity: invoke takes exactly one argument, the mode.
        super(1);
        this.handler = handler;
        this.text = text;
        this.result = result;
    }

    @Override
    public Object invoke(Object mode) {
        TtsEngine tts = (TtsEngine) handler.getDelegate();
        // The && means speak runs only when the engine is ready; otherwise the result is false
        // without any attempt. Only a return of TextToSpeech.SUCCESS counts as true.
        result.success(tts.isReady() && tts.speak(text, ((Number) mode).intValue()) == TextToSpeech.SUCCESS);
        return Unit.INSTANCE;
    }
}
