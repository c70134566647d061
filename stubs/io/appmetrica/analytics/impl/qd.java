// Stand-in for an analytics SDK internal (obfuscated io.appmetrica.analytics.impl.qd); it keeps the lists handed to it.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class qd {
    public final List<List> received = new ArrayList<>();

    public static void a(qd target, List values) {
        target.received.add(values);
    }
}
