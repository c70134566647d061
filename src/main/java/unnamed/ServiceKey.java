/*
 * Wraps a class; of() creates a fresh key on every call, with no caching.
 */
package unnamed;

/** Names a service in a ServiceContainer by its class. */
public final class ServiceKey {
    public final Class type;

    private ServiceKey(Class type) {
        this.type = type;
    }

    public static ServiceKey of(Class type) {
        return new ServiceKey(type);
    }

}
