/*
 * Builds Firebase options by looking up named string resources in the app's own package.
 * google_app_id is required, while each of the other values may be missing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** Firebase options read from the app's string resources (google_app_id and the others). */
public class AppOptions {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
    public String databaseUrl;
    public String storageBucket;

    /** The options, or null when the resources have no google_app_id. */
    public static AppOptions fromResource(Context context) {
        AppOptions options = new AppOptions();
        options.appId = string(context, "google_app_id");
        // Without an app id nothing else is read, and the caller gets null instead of partial
        // options.
        if (options.appId == null) {
            return null;
        }
        // Each of these stays null on its own when its resource is absent.
        options.apiKey = string(context, "google_api_key");
        options.messagingSenderId = string(context, "gcm_defaultSenderId");
        options.projectId = string(context, "project_id");
        options.databaseUrl = string(context, "firebase_database_url");
        options.storageBucket = string(context, "google_storage_bucket");
        return options;
    }

    /**
     * getIdentifier returns 0 for an absent resource, and that maps to null here rather than
     * throwing.
     */
    static String string(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
