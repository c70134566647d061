// Stand-in for the FlutterFire messaging background service: d enqueues the message intent for the Dart background handler.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class FlutterFirebaseMessagingBackgroundService extends Service {
    /** The executor running the Dart background handler (obfuscated j). */
    public static final FlutterFirebaseMessagingBackgroundExecutor j = new FlutterFirebaseMessagingBackgroundExecutor();

    /** The intents enqueued, in order. */
    public static final ArrayList<Intent> queue = new ArrayList<>();

    public static void d(Context context, Intent intent, boolean highPriority) {
        // Marks the intent and only queues it; FlutterFire enqueues it as job work.
        intent.putExtra("highPriority", highPriority);
        queue.add(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
