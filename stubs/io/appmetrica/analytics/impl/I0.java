// Stand-in for the analytics SDK's plugin reporter (obfuscated io.appmetrica.analytics.impl.I0); it keeps the reports instead of sending them.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class I0 {
    public final List<List<String>> reports = new ArrayList<>();

    /** Reports an error by identifier with its message and stack trace text. */
    public static void a(I0 reporter, String identifier, String message, String stacktrace) {
        reporter.reports.add(Arrays.asList(identifier, message, stacktrace));
    }
}
