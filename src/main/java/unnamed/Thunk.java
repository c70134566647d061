/*
 * A callback with no arguments and no result, run only for its effect.
 */
package unnamed;

public interface Thunk {
    void invoke();
}
