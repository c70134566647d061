// Stand-in for the analytics ID-sync request (obfuscated io.appmetrica.analytics.idsync.impl.J).
package io.appmetrica.analytics.idsync.impl;

public class J {
}
