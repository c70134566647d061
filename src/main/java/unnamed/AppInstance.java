/*
 * Wraps an app entry from the Firebase registry. Lookup and delete both hold the registry's lock,
 * so each sees a consistent instance map.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

/** A registered Firebase app (FirebaseApp): looked up by name, deleted on request. */
public class AppInstance {
    public final FirebaseApp entry;

    AppInstance(FirebaseApp entry) {
        this.entry = entry;
    }

    /** The app of that name; a missing one throws IllegalStateException. */
    public static AppInstance getInstance(String name) {
        synchronized (FirebaseApp.lock) {
            FirebaseApp entry = FirebaseApp.instances.get(name);
            if (entry == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return new AppInstance(entry);
        }
    }

    public void delete() {
        synchronized (FirebaseApp.lock) {
            // Removal is by the entry's name, so a newer app registered later under the same name
            // is removed as well.
            FirebaseApp.instances.remove(entry.name);
        }
    }
}
