package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 2 (obfuscated name kept as called): starts an IME session for the request a. */
public final class r9 extends Lambda implements Function0 {
    public final int kind;
    public final Object a;
    public final Object b;

    public r9(int kind, Object a, Object b) {
        super(0);
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Object invoke() {
        return new InputMethodSession((mh2) a);
    }
}
