// Stand-in for the FlutterFire messaging broadcast receiver: a = the messages with a notification, by id.
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver {
    public static HashMap a = new HashMap();
}
