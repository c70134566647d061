/*
 * Receives the outcome of building a session description: onCreateSuccess with the description, or
 * onCreateFailure with an error message.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

/** The outcome of creating a session description. */
public interface CreateResultCallback {
    void onCreateSuccess(SessionDescription description);

    void onCreateFailure(String error);
}
