package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Flutter engine, the host of the plugins: its binary messenger routes platform
 * messages between the Dart side and the Java handlers, and its plugin registry attaches the
 * plugins to the engine and to the host activity. The Dart side is whoever sets {@link #dart}.
 */
public final class FlutterEngine implements BinaryMessenger {
    /** The Dart side: receives each message that the plugins send. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    public final Context context;
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    public DartSide dart;
    /** The platform-views controller, with the engine's text input. */
    public final io.flutter.plugin.platform.c platformViews = new io.flutter.plugin.platform.c();
    public final io.flutter.embedding.engine.FlutterJNI flutterJni = new io.flutter.embedding.engine.FlutterJNI();
    /** Takes the host activity's key events while an activity is attached. */
    public KeyboardManager keyboard;
    private final HashMap<String, BinaryMessageHandler> handlers = new HashMap<>();
    private FlutterEngineActivityPluginBinding activityBinding;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
        platformViews.g = new io.flutter.plugin.editing.b();
        platformViews.attach(this);
        // The loader's start prefetches the default font manager (there on a background executor).
        FlutterLoaderPreload preload = new FlutterLoaderPreload();
        preload.loader.flutterJni = flutterJni;
        new TargetRunnable(19, preload).run();
    }

    /** Registers a plugin: attaches it to the engine, and to the activity when one is attached. */
    public void add(FlutterPlugin plugin) {
        // Adding the same plugin twice registers and attaches it twice here, while the engine's
        // registry skips a plugin whose class it already holds.
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPluginBinding(context, this, platformViews));
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        // A previously attached activity is replaced here without onDetachedFromActivity, while
        // the engine first detaches the activity it already holds.
        activityBinding = new FlutterEngineActivityPluginBinding(activity);
        platformViews.flutterView = activity.findViewById(android.R.id.content);
        keyboard = new KeyboardManager(this, activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return activityBinding != null && activityBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return activityBinding != null && activityBinding.onActivityResult(requestCode, resultCode, data);
    }

    public void destroy() {
        detachFromActivity();
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(new FlutterPluginBinding(context, this, platformViews));
        }
        plugins.clear();
    }

    /** A message from the Dart side to the handler of its channel; no handler answers null. */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (dart != null) {
            dart.onMessage(channel, message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, HandlerQueue queue) {
        setMessageHandler(channel, handler == null || queue == null ? handler
                : (message, reply) -> queue.dispatch(() -> handler.onMessage(message, reply)));
    }
}
