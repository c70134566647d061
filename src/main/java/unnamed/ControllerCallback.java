/*
 * A Runnable that stops a speech controller's listening; run ignores kind and always calls
 * stopListening(false).
 */
package unnamed;

/** Kind 2: the recognizer ended a session by itself (results or error), so the controller stops. */
public final class ControllerCallback implements Runnable {
    public final SpeechController controller;
    public final int kind;

    public ControllerCallback(SpeechController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.stopListening(false);
    }
}
