// Stand-in for Firebase core's FirebaseApp: the registered apps (instances, guarded by lock) and each one's name and options.
package com.google.firebase;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseApp {
    public static final Object lock = new Object();
    public static final Map<String, FirebaseApp> instances = new LinkedHashMap<>();

    public final String name;
    public final HashMap<String, Object> options = new HashMap<>();

    public FirebaseApp(String name) {
        this.name = name;
    }
}
