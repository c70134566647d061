package unnamed;

/**
 * Reports whether the implementer is currently active.
 */
public interface Activity2 {
    boolean isActive();
}
