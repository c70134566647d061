// Stand-in for the FlutterFire messaging broadcast receiver (the push service's com.google.android.c2dm.intent.RECEIVE
// broadcast): onReceive makes the message from the intent's extras and handles it (ThreeArgumentTask 15); a = the messages
// with a notification, by id.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import unnamed.ThreeArgumentTask;
import unnamed.MessagePayload;

public class FlutterFirebaseMessagingReceiver extends BroadcastReceiver {
    public static HashMap a = new HashMap();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        MessagePayload message = new MessagePayload();
        message.bundle = intent.getExtras();
        new ThreeArgumentTask(message, context, goAsync(), 15).run();
    }
}
