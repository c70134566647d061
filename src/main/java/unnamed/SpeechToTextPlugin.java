/*
 * Wires the speech plugin into Flutter. Attaching to the engine creates one channel, a
 * SpeechController whose three event streams send to that channel under different method names,
 * and a handler that combines the controller with permission handling. Activity attach and detach
 * only register the permission helper with the current activity and unregister it again.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;


/**
 * The speech-to-text plugin on the "speech_to_text" channel. Dart hears, on the same channel:
 * "status" (RecognizerStatus ordinal) and "statusError" {code, message}; "result" {words,
 * confidence, final}; "serviceStatus" (ServiceStatus ordinal) and "serviceStatusError".
 */
public final class SpeechToTextPlugin implements FlutterPlugin, ActivityAware {
    public ChannelClient channel;
    public SpeechRecognizerHandler handler;
    public PermissionHelper permissions;
    public ActivityPluginBinding activityBinding;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new ChannelClient(binding.c, "speech_to_text");
        SpeechController controller = new SpeechController(binding.a);
        controller.events.callback = new SpeechEventSink(channel, "status");
        controller.serviceEvents.callback = new SpeechEventSink(channel, "serviceStatus");
        controller.results = new SpeechEventSink(channel, "result");
        permissions = new PermissionHelper();
        handler = new SpeechRecognizerHandler();
        handler.primary = controller;
        handler.secondary = permissions;
        // The handler is subscribed last, so incoming calls only arrive once the controller and
        // permissions are fully wired.
        channel.subscribe(handler);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Unsubscribing first stops new calls before the recognizer is destroyed.
        channel.subscribe(null);
        ((SpeechController) handler.primary).stopListening(true);
        handler = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // The permission helper needs the current activity to request permissions, and this
        // activity must be a FragmentActivity.
        permissions.activity = (FragmentActivity) ((FlutterEngineActivityPluginBinding) binding).activity;
        ((FlutterEngineActivityPluginBinding) binding).onRequestPermissionsResultListeners.add(permissions);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change goes through the normal detach and the normal attach, so the
        // listener moves to the new activity.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        ((FlutterEngineActivityPluginBinding) activityBinding).onRequestPermissionsResultListeners.remove(permissions);
        permissions.activity = null;
        activityBinding = null;
    }
}
