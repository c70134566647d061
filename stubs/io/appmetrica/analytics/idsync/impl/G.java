// Stand-in for an analytics ID-sync value (obfuscated io.appmetrica.analytics.idsync.impl.G).
package io.appmetrica.analytics.idsync.impl;

public class G {
}
