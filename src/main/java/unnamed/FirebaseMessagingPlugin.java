/*
 * Attach sets up the messaging object and a fresh topic queue, subscribes on the
 * firebase_messaging channel, and registers TO_DART once with the shared MessagingDispatcher.
 * Detach undoes the dispatcher link and the channel subscription. The tasks behind the calls are
 * run directly on the calling thread. startBackgroundIsolate saves the Dart handles and replays
 * queued background intents, and topic calls append an operation to the queue before a dispatch
 * task runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.firebase.messaging.GmsRpc;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The push-messaging plugin: foreground messages go to Dart; background ones to the background service;
 * topic operations wait in a queue saved to prefs.
 */
public class FirebaseMessagingPlugin implements FlutterPlugin, MethodCallHandler {
    /** Hears the foreground messages and sends them to Dart; while none hears, they wait (TargetArgumentTask 19). */
    static final MessageListener TO_DART = message -> MessagingDispatcher.getInstance().dispatch((MessagePayload) message.data);
    public final TopicQueueStore topics = new TopicQueueStore();
    public final FirebaseMessaging messaging = new FirebaseMessaging();
    Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        messaging.b = context;
        messaging.d = new GmsRpc();
        // Each attach starts a new empty deque, so operations held in the previous deque are not
        // carried into this field.
        topics.queue = new ArrayDeque<String>();
        topics.prefs = binding.a.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        ChannelClient channel = new ChannelClient(binding.c, "plugins.flutter.io/firebase_messaging");
        channel.subscribe(this);
        MessagingDispatcher dispatcher = MessagingDispatcher.getInstance();
        dispatcher.channel = channel;
        // The dispatcher is a shared singleton. The contains check keeps a repeated attach from
        // adding TO_DART twice, which would pass each message to Dart twice.
        if (!((ArrayList<MessageListener>) dispatcher.listeners).contains(TO_DART)) {
            ((ArrayList<MessageListener>) dispatcher.listeners).add(TO_DART);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        MessagingDispatcher.getInstance().channel = null;
        ((ArrayList<MessageListener>) MessagingDispatcher.getInstance().listeners).remove(TO_DART);
        new ChannelClient(binding.c, "plugins.flutter.io/firebase_messaging").subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        switch (call.method) {
            case "Messaging#deleteToken": {
                TaskCompletionSource source = new TaskCompletionSource();
                // run executes the task on the calling thread before answer starts waiting for
                // source's task on the pool.
                new ThreeArgumentTask(messaging, source, new TokenEntry(), 12).run();
                FirebaseCorePlugin.answer(source, result, "firebase_messaging");
                return;
            }
            case "Messaging#startBackgroundIsolate": {
                // Dart's background handler is registered; the messages the service queued run in it now.
                context.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE).edit()
                        .putLong("callback_handle", ((Number) call.argument("pluginCallbackHandle")).longValue())
                        .putLong("user_callback_handle", ((Number) call.argument("userCallbackHandle")).longValue()).apply();
                // Each queued intent is replayed with its own latch of count 1. The queue is
                // cleared only after all of them have run, so a later start does not replay them.
                for (Intent intent : FlutterFirebaseMessagingBackgroundService.queue) {
                    new TargetArgumentTask(18, intent, new CountDownLatch(1)).run();
                }
                FlutterFirebaseMessagingBackgroundService.queue.clear();
                break;
            }
            case "Messaging#subscribeToTopic":
            case "Messaging#unsubscribeFromTopic":
                // The add locks the deque itself, so it does not interleave with other code
                // holding the same lock. Subscribing to "news" queues "S!news", and unsubscribing
                // queues "U!news".
                synchronized (topics.queue) {
                    String operation = "Messaging#subscribeToTopic".equals(call.method) ? "S!" : "U!";
                    ((ArrayDeque<String>) topics.queue).add(operation + call.argument("topic"));
                }
                // Dart gets success once this run returns; the topic operation's own outcome is
                // not passed back through result.
                new DispatchTask(14, topics).run();
                break;
            default:
                result.notImplemented();
                // Returning here keeps the success call below from answering a second time after
                // notImplemented.
                return;
        }
        result.success(null);
    }
}
