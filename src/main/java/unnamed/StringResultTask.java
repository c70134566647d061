/*
 * Completes a pending Flutter method call once. Kind 0 sends an error whose message is the value
 * and whose details are null. Any other kind sends a success carrying the value.
 */
package unnamed;

/** Answers a pending Flutter call: kind 0 a connection failure (error with the reason), 1 a success with the value. */
public final class StringResultTask implements Runnable {
    public final MethodResult result;
    public final String value;
    public final int kind;

    public StringResultTask(MethodResult result, String value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            result.error("ERROR_CONNECTION_FAILED", value, null);
        } else {
            result.success(value);
        }
    }
}
