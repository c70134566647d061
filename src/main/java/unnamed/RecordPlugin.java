/*
 * Flutter plugin that connects audio recording to a message channel and ties permission requests
 * to the current activity. Attaching to the engine builds one PermissionHandler, passes it into a
 * RecordHandler and subscribes that handler to the channel; detaching unsubscribes, disposes every
 * recorder and drops the handler. Activity callbacks give the activity to the PermissionHandler
 * and register it for permission results, and releaseActivity undoes both. The activity hooks
 * leave the PermissionHandler alone until onAttachedToEngine has created it.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class RecordPlugin implements FlutterPlugin, ActivityAware {
    public RecordHandler handler;
    public ChannelClient channel;
    public PermissionHandler permissionHandler;
    public ActivityPluginBinding activityBinding;

    /**
     * The listener is removed while the binding is still held, and the handler's activity is
     * cleared even when no binding is stored.
     */
    public void releaseActivity() {
        if (permissionHandler != null) {
            permissionHandler.activity = null;

            if (activityBinding != null) {
                ((FlutterEngineActivityPluginBinding) activityBinding).onRequestPermissionsResultListeners.remove(permissionHandler);
            }
        }

        activityBinding = null;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        permissionHandler =
                new PermissionHandler(Objects.requireNonNull(binding.a));

        handler =
                new RecordHandler(permissionHandler,
                        Objects.requireNonNull(binding.c),
                        binding.a);

        // Subscribing the handler makes it receive messages sent on this channel name.
        channel = new ChannelClient(binding.c, "com.llfbandit.record/messages");
        channel.subscribe(handler);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (channel != null) {
            // Unsubscribing with null comes before the recorders are disposed.
            channel.subscribe(null);
        }
        channel = null;

        if (handler != null) {
            // Dispose every recorder from a copy, then drop them all.
            HashMap<String, Recorder> recorders = handler.recorders;
            for (Map.Entry<String, Recorder> entry : new HashMap<>(recorders).entrySet()) {
                String key = entry.getKey();
                Recorder recorder = entry.getValue();
                handler.disposeRecorder(recorder, key, null);
            }
            recorders.clear();
        }
        // The PermissionHandler is kept, so activity callbacks that arrive later still find it.
        handler = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;

        if (permissionHandler != null) {
            FlutterEngineActivityPluginBinding bindingImpl = (FlutterEngineActivityPluginBinding) binding;
            permissionHandler.activity = (androidx.fragment.app.FragmentActivity) bindingImpl.activity;
            bindingImpl.onRequestPermissionsResultListeners.add(permissionHandler);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        releaseActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Releasing first takes the listener off the old binding, so the handler is not registered
        // on two bindings.
        releaseActivity();
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        releaseActivity();

        if (permissionHandler != null) {
            // A pending permission request is completed with the current RECORD_AUDIO status, true
            // only when it is granted.
            permissionHandler.completePendingRequest(ContextCompat.checkSelfPermission(permissionHandler.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        }
    }
}
