/*
 * Bridges a method channel to the system content picker. A call stores its result and launches a
 * GET_CONTENT intent, and onActivityResult answers that stored result once the picker returns. The
 * activity binding is held only while attached, and the plugin registers itself as a result
 * listener on it, removing itself on detach, including detach for configuration changes.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The file picker plugin on "miguelruivo.flutter.plugins.filepicker". The method is the file
 * type ("any", "image", "video", "audio"), with allowMultipleSelection; the picked files are
 * copied to the cache's file_picker directory and answered as maps {path, name, size}, or null
 * when the user cancels.
 */
public final class FilePickerPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler, ActivityPluginBinding.ActivityResultListener {
    /**
     * Results that carry any other request code are passed over.
     */
    static final int REQUEST_CODE = 1043;

    public ChannelClient channel;
    public FlutterEngineActivityPluginBinding activityBinding;
    /**
     * Set for each call and cleared when answered, so each picker result is delivered once.
     */
    private MainThreadResult pendingResult;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new ChannelClient(binding.c, "miguelruivo.flutter.plugins.filepicker");
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clearing the handler stops calls from reaching this plugin once the engine detaches.
        channel.subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        String type;
        switch (call.method) {
            case "any":
                type = "*/*";
                break;
            case "image":
            case "video":
            case "audio":
                type = call.method + "/*";
                break;
            default:
                result.notImplemented();
                return;
        }
        pendingResult = new MainThreadResult(result);
        // Boolean.TRUE.equals makes a missing or non-boolean argument mean single selection.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Boolean.TRUE.equals(call.argument("allowMultipleSelection")));
        activityBinding.activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves to other listeners any result that is not this picker's, or that
        // arrives when no call is waiting.
        if (requestCode != REQUEST_CODE || pendingResult == null) {
            return false;
        }
        MainThreadResult result = pendingResult;
        // Cleared before any answer is sent, so a repeated result cannot answer the same call
        // twice.
        pendingResult = null;
        // A cancel, or a result with no data, is answered with null rather than an error.
        if (resultCode != Activity.RESULT_OK || data == null) {
            result.success(null);
            return true;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple picks arrive as clip data, while a single pick may come only as the intent's
        // data URI.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        List<Map<String, Object>> files = new ArrayList<>();
        for (Uri uri : uris) {
            // Copies are named after the URI's last path segment in the cache's file_picker
            // folder, so a later pick with the same segment replaces the earlier copy.
            File copy = new File(activityBinding.activity.getCacheDir(), "file_picker/" + uri.getLastPathSegment());
            // mkdirs creates the folder on first use and has no effect once it exists.
            copy.getParentFile().mkdirs();
            try (InputStream in = activityBinding.activity.getContentResolver().openInputStream(uri)) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // Any copy failure answers the whole call with one error; files already copied
                // stay in the cache and no list is returned.
                result.error("unknown_path", "Failed to retrieve path.", null);
                return true;
            }
            Map<String, Object> file = new HashMap<>();
            file.put("path", copy.getPath());
            file.put("name", copy.getName());
            // The size is the copy's length in bytes, read after the copy has finished.
            file.put("size", copy.length());
            files.add(file);
        }
        result.success(files);
        return true;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = (FlutterEngineActivityPluginBinding) binding;
        activityBinding.onActivityResultListeners.add(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change detaches exactly as a full detach does, and reattaching registers
        // the listener again on the new binding.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        activityBinding.onActivityResultListeners.remove(this);
        activityBinding = null;
    }
}
