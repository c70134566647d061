/*
 * Callback told the outcome of setting a session description: success, or failure with an error
 * text.
 */
package unnamed;

/** Told whether a session description was set. */
public interface SetResultCallback {
    void onSetSuccess();

    void onSetFailure(String error);
}
