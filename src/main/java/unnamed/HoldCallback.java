/*
 * Reports a CallError through its single onError method.
 */
package unnamed;

public interface HoldCallback {
    void onError(CallError error);
}
