package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stand-in for the Flutter embedding's activity binding as the engine creates it:
 * {@code a} the activity, {@code c} the permission-result listeners, {@code d} the activity-result listeners.
 */
public final class oa5 implements ActivityPluginBinding {
    public final Activity a;
    public final HashSet c = new HashSet();
    public final HashSet d = new HashSet();

    public oa5(Activity activity) {
        this.a = activity;
    }

    /** Hands a permission result to every listener (as Flutter does); true if one took it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (Object listener : new ArrayList<Object>(c)) {
            handled |= ((RequestPermissionsResultListener) listener).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }

    /** Hands an activity result to every listener (as Flutter does); true if one took it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (Object listener : new ArrayList<Object>(d)) {
            handled |= ((ActivityResultListener) listener).onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }
}
