// Stand-in for the analytics SDK's deferred internal task (obfuscated io.appmetrica.analytics.impl.B0); o runs it.
package io.appmetrica.analytics.impl;

public class B0 {
    public Runnable work;

    public void o() {
        if (work != null) {
            work.run();
        }
    }
}
