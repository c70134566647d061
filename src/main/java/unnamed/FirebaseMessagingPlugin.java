package unnamed;

import android.content.Context;

import java.util.ArrayDeque;

/** The push-messaging plugin: foreground messages go to Dart; topic operations wait in a queue saved to prefs. */
public class FirebaseMessagingPlugin implements FlutterPlugin, MethodCallHandler {
    public final TopicQueueStore topics = new TopicQueueStore();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        topics.queue = new ArrayDeque<String>();
        topics.prefs = binding.a.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        ChannelClient channel = new ChannelClient(binding.c, "plugins.flutter.io/firebase_messaging");
        channel.subscribe(this);
        MessagingDispatcher.getInstance().channel = channel;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        MessagingDispatcher.getInstance().channel = null;
        new ChannelClient(binding.c, "plugins.flutter.io/firebase_messaging").subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        String operation = "Messaging#subscribeToTopic".equals(call.method) ? "S!"
                : "Messaging#unsubscribeFromTopic".equals(call.method) ? "U!" : null;
        if (operation == null) {
            result.notImplemented();
            return;
        }
        synchronized (topics.queue) {
            ((ArrayDeque<String>) topics.queue).add(operation + call.argument("topic"));
        }
        new DispatchTask(14, topics).run();
        result.success(null);
    }
}
