package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stand-in for the Flutter embedding's activity binding as the engine creates it: the activity
 * and its permission-result and activity-result listeners.
 */
public final class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
    public final Activity activity;
    public final HashSet onRequestPermissionsResultListeners = new HashSet();
    public final HashSet onActivityResultListeners = new HashSet();

    public FlutterEngineActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    /** Hands a permission result to every listener (as Flutter does); true if one took it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (Object listener : new ArrayList<Object>(onRequestPermissionsResultListeners)) {
            handled |= ((RequestPermissionsResultListener) listener).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }

    /** Hands an activity result to every listener (as Flutter does); true if one took it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (Object listener : new ArrayList<Object>(onActivityResultListeners)) {
            handled |= ((ActivityResultListener) listener).onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }
}
