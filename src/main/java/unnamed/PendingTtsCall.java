/*
 * A no-argument Kotlin function that, when invoked, marks the TTS handler as handled and forwards
 * the stored call and result to it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 4: the engine has started; the handler takes calls directly from now and answers this one. */
public final class PendingTtsCall extends Lambda implements Function0 {
    public final Object handler;
    public final Object call;
    public final Object result;
    public final int kind;

    public PendingTtsCall(Object handler, Object call, Object result, int kind) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.handler = handler;
        this.call = call;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // The fields are typed Object, so each is cast back here; a field of any other type throws
        // ClassCastException.
        TtsMethodHandler ttsHandler = (TtsMethodHandler) handler;
        ttsHandler.setHandled(true);
        ttsHandler.dispatchMethodCall((MethodCall) call, (MethodResult) result);
        return Unit.INSTANCE;
    }
}
