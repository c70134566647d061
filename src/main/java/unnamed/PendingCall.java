/*
 * Defers a recognizer method call until the language list arrives, then marks the handler active
 * and replays the stored call and result with that list.
 */
package unnamed;

import java.util.List;

/** A call that waited for the recognizer's language list; once it comes, the handler is active. */
public final class PendingCall implements ListCallback {
    public final SpeechRecognizerHandler handler;
    public final MethodCall call;
    public final MethodResult result;

    public PendingCall(SpeechRecognizerHandler handler, MethodCall call, MethodResult result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    @Override
    public void onListReceived(List list) {
        // Set before handleCall, so the handler already counts as active while it answers this
        // call.
        handler.active = true;
        handler.handleCall(call, result, list);
    }
}
