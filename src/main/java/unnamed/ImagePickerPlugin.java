/*
 * Connects Dart's image picker calls to the gallery through two attachments. The engine attachment
 * subscribes this handler to the channel, and the activity attachment adds it to the binding's
 * activity-result listeners. onMethodCall reads the activity from that binding, so calls need an
 * attached activity. A pick parks its call and result in the pending fields and starts a chooser.
 * onActivityResult takes them back once, copies and resizes the image, and saves the outcome
 * through CallbackHolder for retrieve.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The image picker plugin on "plugins.flutter.io/image_picker_android". "pickImage" from the
 * gallery (source 1) copies the picked image to the cache, scales it to maxWidth/maxHeight/
 * imageQuality, saves it as the last result and answers its path; "retrieve" answers the saved
 * result (lost data: pathList, path, errorCode, errorMessage) or null, and clears it.
 */
public final class ImagePickerPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler, ActivityPluginBinding.ActivityResultListener {
    /**
     * This request code lets onActivityResult tell this plugin's gallery result apart from others.
     */
    static final int REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY = 2342;

    public ChannelClient channel;
    public FlutterEngineActivityPluginBinding activityBinding;
    /**
     * The pick that is awaiting its activity result: pickImage sets it together with
     * pendingResult, and both are cleared together when that result arrives.
     */
    private MethodCall pendingCall;
    private MainThreadResult pendingResult;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new ChannelClient(binding.c, "plugins.flutter.io/image_picker_android");
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // Needs an attached activity, because with activityBinding null this throws; the activity
        // must also be a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) activityBinding.activity;
        switch (call.method) {
            case "pickImage":
                // Only the gallery (source 1) is joined; the camera (source 0) is not.
                if (!Integer.valueOf(1).equals(call.argument("source"))) {
                    // A missing source, or one that is not the Integer 1 (a Long 1, for instance),
                    // also ends up here.
                    result.notImplemented();
                    return;
                }
                pendingCall = call;
                pendingResult = new MainThreadResult(result);
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY);
                return;
            case "retrieve":
                Map<String, ?> saved = activity.getSharedPreferences("flutter_image_picker_shared_preference", Context.MODE_PRIVATE).getAll();
                Map<String, Object> lost = new HashMap<>();
                // Saved paths come back as a set, so pathList follows the set's iteration order
                // and path is its last element; with one saved path, both hold that same path.
                Set<String> paths = (Set<String>) saved.get("flutter_image_picker_image_path");
                if (paths != null && !paths.isEmpty()) {
                    ArrayList<String> pathList = new ArrayList<>(paths);
                    lost.put("pathList", pathList);
                    lost.put("path", pathList.get(pathList.size() - 1));
                }
                // An error is reported only when a code was saved; the message is null if none was
                // stored.
                if (saved.containsKey("flutter_image_picker_error_code")) {
                    lost.put("errorCode", saved.get("flutter_image_picker_error_code"));
                    lost.put("errorMessage", saved.get("flutter_image_picker_error_message"));
                }
                new CallbackHolder(0, activity).clearPickedImages();
                new MainThreadResult(result).success(lost.isEmpty() ? null : lost);
                return;
            default:
                result.notImplemented();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves other request codes, and results with no pick waiting, to other
        // listeners.
        if (requestCode != REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY || pendingResult == null) {
            return false;
        }
        MainThreadResult result = pendingResult;
        MethodCall call = pendingCall;
        // Both fields are taken and cleared before any work, so a second delivery finds nothing
        // pending and returns false.
        pendingResult = null;
        pendingCall = null;
        // Any non-OK result, a missing intent or an intent without a URI is answered as null, the
        // same as a cancel.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            // The user cancelled
            result.success(null);
            return true;
        }
        FragmentActivity activity = (FragmentActivity) activityBinding.activity;
        Uri uri = data.getData();
        // The copy is named after the URI's last path segment, so picking the same source again
        // overwrites it; a URI with no segment yields the name image_picker_null.
        File copy = new File(activity.getCacheDir(), "image_picker_" + uri.getLastPathSegment());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            new CallbackHolder(0, activity).savePickerResult("no_access", e.getMessage(), null);
            result.error("no_access", e.getMessage(), null);
            return true;
        }
        // Quality defaults to 100 when Dart sends none; maxWidth and maxHeight pass through as
        // given, possibly null.
        Integer quality = call.argument("imageQuality");
        String path = new TaggedDelegate(activity, new ExifCopier()).resizeImage(copy.getPath(),
                call.argument("maxWidth"), call.argument("maxHeight"), quality == null ? 100 : quality);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        new CallbackHolder(0, activity).savePickerResult(null, null, paths);
        result.success(path);
        return true;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = (FlutterEngineActivityPluginBinding) binding;
        activityBinding.onActivityResultListeners.add(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // After this, activityBinding is null until the next attach, so any method call or pending
        // result that reads it would fail.
        activityBinding.onActivityResultListeners.remove(this);
        activityBinding = null;
    }
}
