package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 4: the engine has started; the handler takes calls directly from now and answers this one. */
public final class if0 extends Lambda implements Function0 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public if0(Object a, Object b, Object c, int kind) {
        super(0);
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        TtsMethodHandler handler = (TtsMethodHandler) a;
        handler.setHandled(true);
        handler.dispatchMethodCall((MethodCall) b, (MethodResult) c);
        return Unit.INSTANCE;
    }
}
