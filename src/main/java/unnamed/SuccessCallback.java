/*
 * Single-method callback that receives a task's result as an untyped Object.
 */
package unnamed;

/** Gets a task's result. */
public interface SuccessCallback {
    void onSuccess(Object result);
}
