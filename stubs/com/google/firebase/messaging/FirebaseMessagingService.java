// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: b = handleIntent (the app's onMessageReceived path).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void b(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
