package unnamed;

/** A registered Firebase app (FirebaseAppEntry): looked up by name, deleted on request. */
public class AppInstance {
    public final FirebaseAppEntry entry;

    AppInstance(FirebaseAppEntry entry) {
        this.entry = entry;
    }

    /** The app of that name; a missing one throws IllegalStateException. */
    public static AppInstance getInstance(String name) {
        synchronized (FirebaseAppEntry.lock) {
            FirebaseAppEntry entry = FirebaseAppEntry.instances.get(name);
            if (entry == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return new AppInstance(entry);
        }
    }

    public void delete() {
        synchronized (FirebaseAppEntry.lock) {
            FirebaseAppEntry.instances.remove(entry.name);
        }
    }
}
