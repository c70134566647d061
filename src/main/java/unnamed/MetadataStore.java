/*
 * Holds a context, custom keys that wrap their own KeyValueStore, a separate KeyValueStore for
 * internal keys, and a volatile user id; the setters write straight through.
 */
package unnamed;

import android.content.Context;

/** The crash reporter's user metadata: custom keys and internal keys. */
public final class MetadataStore {
    public final Context context;
    public final Keys customKeys = new Keys(new KeyValueStore());
    public final KeyValueStore internalKeys = new KeyValueStore();

    public MetadataStore(Context context) {
        this.context = context;
    }

    /** The user id reports carry, cut to 1024 characters like keys. */
    public volatile String userId;

    public void setUserId(String id) {
        // Because the field is volatile, any thread that reads userId sees the latest assignment
        // without locking.
        userId = KeyValueStore.cut(id);
    }

    public void setInternalKey(String key, String value) {
        // Internal keys go to a store separate from the custom keys, so the two never overwrite
        // each other.
        internalKeys.put(key, value);
    }

    public static final class Keys {
        /**
         * The store is held as a plain Object.
         */
        public final Object store;

        public Keys(Object store) {
            this.store = store;
        }
    }
}
