// Stand-in for the analytics SDK's library adapter (obfuscated io.appmetrica.analytics.impl.e0); it records its activation.
package io.appmetrica.analytics.impl;

import android.content.Context;

import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;

public class e0 {
    public AppMetricaLibraryAdapterConfig activatedWith;

    /** Activates the adapter with the config. */
    public static void a(e0 adapter, Context context, AppMetricaLibraryAdapterConfig config) {
        adapter.activatedWith = config;
    }
}
