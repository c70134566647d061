// Stand-in for the analytics SDK's library-adapter config (io.appmetrica.analytics.AppMetricaLibraryAdapterConfig).
package io.appmetrica.analytics;

public class AppMetricaLibraryAdapterConfig {
}
