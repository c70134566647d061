// Stand-in for Firebase Messaging's Metadata: the messaging service's version and the app id.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

public class Metadata {
    public int versionCode() {
        return 0;
    }

    public static String idOf(FirebaseApp app) {
        return app == null ? null : app.name;
    }
}
