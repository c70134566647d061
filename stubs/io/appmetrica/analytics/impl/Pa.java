// Stand-in for an analytics SDK internal (obfuscated io.appmetrica.analytics.impl.Pa); a hands it to an sg, which keeps it.
package io.appmetrica.analytics.impl;

public class Pa {
    public static void a(sg target, Pa value) {
        target.received.add(value);
    }
}
