/*
 * Attaching to an engine installs a handler on the accessibility channel, and detaching removes
 * the back-gesture and accessibility handlers. Attaching to an activity gives the accessibility
 * request a bridge over the window's decor view and forwards system UI visibility changes to the
 * platform channel; detaching drops the bridge. Engine attachment must come first, because the
 * platform channel is built from the stored messenger.
 */
package unnamed;

import android.view.View;

import java.nio.ByteOrder;

/**
 * The engine's own channels: "flutter/backgesture", "flutter/accessibility" (a message channel,
 * answered by CallbackHolder with the activity's view as the bridge) and the system UI changes
 * told on "flutter/platform".
 */
public final class PlatformPlugin implements FlutterPlugin, ActivityAware {
    public final ComposeRequest accessibility = new ComposeRequest();
    public BinaryMessenger messenger;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        messenger = binding.c;
        new CallbackHolder(messenger);
        ChannelHolder channel = new ChannelHolder(messenger, "flutter/accessibility", StandardCodec.INSTANCE);
        CallbackHolder handler = new CallbackHolder(0, accessibility);
        // Each message is decoded little-endian with the standard codec and handed to the handler
        // together with a wrapper holding the reply callback and the channel.
        messenger.setMessageHandler(channel.name, (message, reply) -> handler.handleAccessibilityMessage(
                StandardMethodCodec.readValue(message.order(ByteOrder.LITTLE_ENDIAN)),
                new MultiRoleWrapper(reply, new MultiRoleTriple(0, null, channel), false, 0)));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        messenger.setMessageHandler("flutter/backgesture", null);
        messenger.setMessageHandler("flutter/accessibility", null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        View decor = ((FlutterEngineActivityPluginBinding) binding).activity.getWindow().getDecorView();
        accessibility.bridge = new io.flutter.view.a(new io.flutter.view.b(decor));
        PromptInfo platform = new PromptInfo();
        platform.platformChannel = new ChannelClient(messenger, "flutter/platform");
        decor.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(platform, decor));
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config change counts as a full detach; onReattachedToActivityForConfigChanges then
        // rebuilds the bridge and the listener.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        accessibility.bridge = null;
    }
}
