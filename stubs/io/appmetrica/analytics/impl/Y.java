// Stand-in for an analytics SDK value (obfuscated io.appmetrica.analytics.impl.Y).
package io.appmetrica.analytics.impl;

public class Y {
}
