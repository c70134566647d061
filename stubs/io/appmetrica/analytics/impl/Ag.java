// Stand-in for an analytics SDK value (obfuscated io.appmetrica.analytics.impl.Ag).
package io.appmetrica.analytics.impl;

public class Ag {
}
