package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Firebase options as the Dart side reads them. */
public final class OptionsConverter {
    /**
     * Builds a new HashMap with six option fields under fixed keys; a null field is stored as a
     * null value.
     */
    public static Map<String, Object> toMap(AppOptions options) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiKey", options.apiKey);
        map.put("appId", options.appId);
        map.put("messagingSenderId", options.messagingSenderId);
        map.put("projectId", options.projectId);
        // The key is spelled databaseURL, unlike the field databaseUrl; keys must match what the
        // reading side looks up.
        map.put("databaseURL", options.databaseUrl);
        map.put("storageBucket", options.storageBucket);
        return map;
    }
}
