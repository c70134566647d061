// Stand-in for the FlutterFire core plugin's per-app step: completes source with the app's name and options.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;

public final class AppInitTask implements Runnable {
    public final FirebaseApp app;
    public final TaskCompletionSource source;
    public final InputMethodHolder plugin;

    public AppInitTask(FirebaseApp app, TaskCompletionSource source, InputMethodHolder plugin) {
        this.app = app;
        this.source = source;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", app.name);
        map.put("options", app.options);
        source.trySetResult(map);
    }
}
