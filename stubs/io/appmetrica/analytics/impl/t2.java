// Stand-in for an analytics SDK internal task (obfuscated io.appmetrica.analytics.impl.t2); the static a runs it.
package io.appmetrica.analytics.impl;

public class t2 {
    public int runs;

    public static void a(t2 task) {
        task.runs++;
    }
}
