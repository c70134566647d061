/*
 * Maps native objects to ids by identity, so equal but distinct objects get separate ids. Every
 * method holds the registry's lock.
 */
package unnamed;

import java.util.IdentityHashMap;

/** The webview plugin's instance manager: each native object Dart knows has a numeric id. */
public final class InstanceRegistry {
    final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();
    long nextId;

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    /** Registers an object Dart created under Dart's id. */
    public synchronized void addDartCreatedInstance(Object instance, long identifier) {
        ids.put(instance, identifier);
    }

    /** The object's id; an object new to Dart gets the next one. */
    public synchronized long identifierOf(Object instance) {
        Long id = ids.get(instance);
        if (id == null) {
            // Generated ids count up from zero (the first unseen object gets 0, the next 1), and
            // each is stored so later calls return it again.
            id = nextId++;
            ids.put(instance, id);
        }
        return id;
    }
}
