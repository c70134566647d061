/*
 * Creates one component and takes whatever it needs from the given container.
 */
package unnamed;

/** Builds a component from its dependencies. */
public interface ComponentFactory {
    Object create(DependencyContainer container);
}
