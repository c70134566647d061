/*
 * Interface with one method telling a target to update, with or without animation.
 */
package unnamed;

public interface AnimatedTarget {
    void update(boolean animate);
}
