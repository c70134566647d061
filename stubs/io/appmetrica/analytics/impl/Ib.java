// Stand-in for an analytics SDK internal (obfuscated io.appmetrica.analytics.impl.Ib): a cloud-settings provider that counts its runs.
package io.appmetrica.analytics.impl;

public class Ib {
    public int runs;

    public static void a(Ib provider) {
        provider.runs++;
    }
}
