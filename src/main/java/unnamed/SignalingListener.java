/*
 * Told the reason when the signalling call socket closes.
 */
package unnamed;

/** Hears the signalling client's call socket close. */
public interface SignalingListener {
    void onConnectionClosed(String reason);
}
