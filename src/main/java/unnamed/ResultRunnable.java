package unnamed;

/** Hands a call operation's outcome to a Flutter result; kind 3 reports a CallError. */
public final class ResultRunnable implements Runnable {
    public final MethodResult result;
    public final CallResult outcome;
    public final int kind;

    public ResultRunnable(MethodResult result, CallResult outcome, int kind) {
        this.result = result;
        this.outcome = outcome;
        this.kind = kind;
    }

    @Override
    public void run() {
        CallError error = (CallError) outcome;
        result.error(String.valueOf(error.code), error.message, null);
    }
}
