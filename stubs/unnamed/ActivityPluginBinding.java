/*
 * The embedding's interface also declares getActivity and the methods that add and remove these
 * listeners; this stub declares none of them.
 */
package unnamed;

import android.content.Intent;

/**
 * Stand-in for the Flutter embedding's activity binding; the engine hands in
 * {@link FlutterEngineActivityPluginBinding}.
 */
public interface ActivityPluginBinding {
    /** Receives the activity's permission results. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Receives the results of the activities the activity started for a result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
