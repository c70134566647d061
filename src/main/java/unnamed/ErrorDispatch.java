/*
 * A Runnable that posts a biometric error: run hands the stored code and message to the fragment's
 * sendErrorAndDismiss, which reports the error and closes the prompt in one step.
 */
package unnamed;

/** Kind 1: delivers a shown biometric error to the client and closes the prompt. */
public final class ErrorDispatch implements Runnable {
    public final AuthFragment fragment;
    public final int code;
    public final CharSequence message;
    public final int kind;

    public ErrorDispatch(AuthFragment fragment, int code, CharSequence message, int kind) {
        this.fragment = fragment;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.sendErrorAndDismiss(code, message);
    }
}
