/*
 * Answers hasPermission for RECORD_AUDIO: a permission already granted answers true at once, no
 * attached activity answers false, and otherwise the system dialog is shown and the result is held
 * until onRequestPermissionsResult answers it. Only one pending result is kept at a time.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/** Asks for RECORD_AUDIO through the host activity and answers the pending hasPermission call. */
public final class PermissionHandler implements ActivityPluginBinding.RequestPermissionsResultListener {
    /**
     * Matched in onRequestPermissionsResult and reused by PermissionHelper; results with other
     * codes are left to other listeners.
     */
    public static final int RECORD_AUDIO_REQUEST_CODE = 1001;

    public final Context context;
    public FragmentActivity activity;
    public MethodResult pendingResult;

    public PermissionHandler(Context context) {
        this.context = context;
    }

    public void hasPermission(MethodResult result) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            result.success(true);
        } else if (activity == null) {
            result.success(false);
        } else {
            // A new request while one waits answers the older result false first, so it is never
            // overwritten unanswered.
            completePendingRequest(false);
            pendingResult = result;
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
        }
    }

    /** Answers the pending request, if any, with the grant state. */
    public void completePendingRequest(boolean granted) {
        if (pendingResult != null) {
            pendingResult.success(granted);
            pendingResult = null;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RECORD_AUDIO_REQUEST_CODE) {
            return false;
        }
        // An empty grantResults counts as denied; only the first entry is read, since one
        // permission was asked.
        completePendingRequest(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        return true;
    }
}
