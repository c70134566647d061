package unnamed;

import kotlin.jvm.functions.Function1;

/** Converts a value to (a) and from (b) its animation vector (obfuscated name kept as called). */
public final class ie5 {
    public final Function1<Object, Object> a;
    public final Function1<Object, Object> b;

    public ie5(Function1<Object, Object> a, Function1<Object, Object> b) {
        this.a = a;
        this.b = b;
    }
}
