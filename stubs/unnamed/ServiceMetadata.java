// Stand-in for Firebase Messaging's Metadata: the messaging service's version and the app id.
package unnamed;

import com.google.firebase.FirebaseApp;

public class ServiceMetadata {
    public int versionCode() {
        return 0;
    }

    public static String idOf(FirebaseApp app) {
        return app == null ? null : app.name;
    }
}
