/*
 * A single callback that receives the exception that made a task fail.
 */
package unnamed;

/** Gets a task's failure. */
public interface FailureCallback {
    void onFailure(Exception exception);
}
