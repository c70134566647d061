// Stand-in for an analytics SDK internal (obfuscated io.appmetrica.analytics.impl.Ub); it keeps the values handed to it.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class Ub {
    public final List<Y> received = new ArrayList<>();

    public static void a(Ub target, Y value) {
        target.received.add(value);
    }
}
