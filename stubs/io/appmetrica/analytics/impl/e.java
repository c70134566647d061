// Stand-in for an analytics SDK internal task (obfuscated io.appmetrica.analytics.impl.e); a runs it.
package io.appmetrica.analytics.impl;

public class e {
    public int runs;

    public void a() {
        runs++;
    }
}
