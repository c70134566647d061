// Stand-in for the FlutterFire core plugin registry: a task that ends when every plugin has reinitialized.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebasePluginRegistry {
    public static Task didReinitializeFirebaseCore() {
        TaskCompletionSource source = new TaskCompletionSource();
        // Completes at once, without asking any plugin to reinitialize.
        source.trySetResult(null);
        return source.getTask();
    }
}
