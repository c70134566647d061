// Stand-in for the analytics SDK's plugin error reporter (obfuscated io.appmetrica.analytics.impl.O0); it keeps the reports instead of sending them.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class O0 {
    public final List<List<Object>> reports = new ArrayList<>();

    /** Reports a plugin error by identifier with its message and details. */
    public static void a(O0 reporter, String identifier, String message, PluginErrorDetails details) {
        reporter.reports.add(Arrays.asList(identifier, message, details));
    }

    /** Reports an unhandled plugin error with its details. */
    public static void a(O0 reporter, PluginErrorDetails details) {
        reporter.reports.add(Arrays.asList(details));
    }

    /** Reports a plugin error with its details and message. */
    public static void a(O0 reporter, PluginErrorDetails details, String message) {
        reporter.reports.add(Arrays.asList(details, message));
    }
}
