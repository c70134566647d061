package unnamed;

import java.util.IdentityHashMap;

/** The webview plugin's instance manager: each native object Dart knows has a numeric id. */
public final class InstanceRegistry {
    final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();
    long nextId;

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    /** The object's id; an object new to Dart gets the next one. */
    public synchronized long identifierOf(Object instance) {
        Long id = ids.get(instance);
        if (id == null) {
            id = nextId++;
            ids.put(instance, id);
        }
        return id;
    }
}
