/*
 * Delivers the RECORD_AUDIO request result to a pending PermissionCallback, answering it at most
 * once.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

/** The speech plugin's RECORD_AUDIO request (code 1001) through the host activity. */
public final class PermissionHelper implements ActivityPluginBinding.RequestPermissionsResultListener {
    public FragmentActivity activity;
    public PermissionCallback pendingCallback;

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unrelated codes, or no pending callback, return false so other listeners can claim the
        // result.
        if (requestCode != PermissionHandler.RECORD_AUDIO_REQUEST_CODE || pendingCallback == null) {
            return false;
        }
        pendingCallback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        // Cleared so that a repeated result for the same code is ignored.
        pendingCallback = null;
        return true;
    }
}
