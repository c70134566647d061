/*
 * The result comes back as a plain Object, which the caller has to cast.
 */
package unnamed;

/** Fling dispatcher of nested scrolling: fling(available) flings and gives the consumed {@link Velocity}. */
public interface FlingDispatcher {
    Object fling(long available);
}
