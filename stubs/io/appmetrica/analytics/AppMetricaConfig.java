// Stand-in for the analytics SDK's activation config (io.appmetrica.analytics.AppMetricaConfig).
package io.appmetrica.analytics;

public class AppMetricaConfig {
    public final String apiKey;

    public AppMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
