/*
 * Carries the converter, the pending result and a case number; onSuccess picks the answering task
 * by case, and onError answers the result. Both run through ConversationManager.dispatch.
 */
package unnamed;

/** The caller's callback for one messaging request. */
public class MessagingCallback {
    /** The messaging module whose converter makes the answer (RequestDispatcher 0-16). */
    public MessengerListener handler;
    /** The app's pending call. */
    public MethodResult result;
    /** The case that answers the call with the request's event: RequestDispatcher's up to 16, ThreeArgumentTask's from 21. */
    public int successCase;

    /**
     * Leaves handler and result null and the case at 0, so these must be set before onSuccess or
     * onError is called.
     */
    public MessagingCallback() {
    }

    public MessagingCallback(MessengerListener handler, MethodResult result, int successCase) {
        this.handler = handler;
        this.result = result;
        this.successCase = successCase;
    }

    public void onSuccess(Object event) {
        // Cases above 20 go to ThreeArgumentTask and the rest to RequestDispatcher; for example,
        // case 26 takes the first and case 5 the second.
        ConversationManager.dispatch(successCase > 20 ? new ThreeArgumentTask(this, result, event, successCase) : new RequestDispatcher(this, result, event, successCase));
    }

    /** Answers the call with the error's code (as text) and message. */
    public void onError(MessengerError error) {
        // The code is sent as text (code 3 becomes "3"), and details are always null.
        ConversationManager.dispatch(() -> result.error(String.valueOf(error.code), error.message, null));
    }
}
