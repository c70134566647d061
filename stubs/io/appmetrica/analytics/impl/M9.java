// Stand-in for an analytics SDK internal (obfuscated io.appmetrica.analytics.impl.M9); both a hand a value to an sg, which keeps it.
package io.appmetrica.analytics.impl;

public class M9 {
    public static void a(sg target, Ag value) {
        target.received.add(value);
    }

    public static void a(M9 value, sg target) {
        target.received.add(value);
    }
}
