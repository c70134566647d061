/*
 * Same shape as SuccessCallback: one method that takes the result as an Object.
 */
package unnamed;

/** Told when a task succeeds. */
public interface SuccessListener {
    void onSuccess(Object result);
}
