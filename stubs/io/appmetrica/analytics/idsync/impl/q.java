// Stand-in for the analytics ID-sync handler (obfuscated io.appmetrica.analytics.idsync.impl.q); it keeps the values handed to it.
package io.appmetrica.analytics.idsync.impl;

import java.util.ArrayList;
import java.util.List;

public class q {
    public final List<G> received = new ArrayList<>();

    public static void a(q target, G value) {
        target.received.add(value);
    }

    /** Handles the request's sync value like a plain one. */
    public static void a(J request, q target, G value) {
        a(target, value);
    }
}
