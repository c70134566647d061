// Stand-in for Firebase Messaging's Metadata: the messaging service's version and the app id.
package unnamed;

public class ServiceMetadata {
    public int versionCode() {
        return 0;
    }

    public static String idOf(FirebaseAppEntry app) {
        return app == null ? null : app.name;
    }
}
