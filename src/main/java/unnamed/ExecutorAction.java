/*
 * A one-method unit of work with no arguments and no result.
 */
package unnamed;

/** Work for the UI root's out-of-frame executor. */
public interface ExecutorAction {
    void invoke();
}
