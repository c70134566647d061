/*
 * Lets callers poll an object's active state through one boolean method.
 */
package unnamed;

/**
 * Reports whether the implementer is currently active.
 */
public interface ActiveAware {
    boolean isActive();
}
