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

    public void setInternalKey(String key, String value) {
        internalKeys.put(key, value);
    }

    public static final class Keys {
        public final Object store;

        public Keys(Object store) {
            this.store = store;
        }
    }
}
