/*
 * Exposes CrashlyticsPlugin's executor and failure reporting under one name for the plugin's call
 * handlers.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/** The crash plugin's calls: their thread pool and failure answer. */
public final class PluginTasks {
    public static final ExecutorService executor = CrashlyticsPlugin.executor;

    public static void reportError(TaskCallback callback, Exception error) {
        CrashlyticsPlugin.reportFailure(callback, error);
    }
}
