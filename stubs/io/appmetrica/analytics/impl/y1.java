// Stand-in for the analytics SDK's core (obfuscated io.appmetrica.analytics.impl.y1); it records its activation.
package io.appmetrica.analytics.impl;

import android.content.Context;

import io.appmetrica.analytics.AppMetricaConfig;

public class y1 {
    public AppMetricaConfig activatedWith;

    /** Activates the SDK with the config. */
    public void b(Context context, AppMetricaConfig config) {
        activatedWith = config;
    }
}
