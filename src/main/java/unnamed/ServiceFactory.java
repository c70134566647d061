/*
 * A factory whose create receives the container to read dependencies from.
 */
package unnamed;

/** Builds one component from the services a container holds. */
public interface ServiceFactory {
    Object create(ServiceContainer container);
}
