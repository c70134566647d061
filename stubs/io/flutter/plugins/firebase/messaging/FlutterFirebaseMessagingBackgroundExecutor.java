// Stand-in for FlutterFire's background executor: j runs the Dart background handler for a message intent (here it records the intent) and counts the latch down.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundExecutor {
    public final ArrayList<Intent> handled = new ArrayList<>();

    public void j(Intent intent, CountDownLatch latch) {
        handled.add(intent);
        if (latch != null) {
            latch.countDown();
        }
    }
}
