// Stand-in for Firebase core's FirebaseApp: the registered apps (instances, guarded by lock) and each one's name and options.
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAppEntry {
    public static final Object lock = new Object();
    public static final Map<String, FirebaseAppEntry> instances = new LinkedHashMap<>();

    public final String name;
    public final HashMap<String, Object> options = new HashMap<>();

    public FirebaseAppEntry(String name) {
        this.name = name;
    }
}
