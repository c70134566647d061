// Stand-in for the analytics SDK's plugin error details (io.appmetrica.analytics.plugins.PluginErrorDetails).
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
