/*
 * A Runnable that answers a pending method call with an error carrying only the code, with no
 * message or details.
 */
package unnamed;

/** Answers a pending Flutter call with the error code (kind 0 refresh token, 1 login: the same reply). */
public final class ErrorResultTask implements Runnable {
    public final MethodResult result;
    public final String code;
    public final int kind;

    public ErrorResultTask(MethodResult result, String code, int kind) {
        this.result = result;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.error(code, null, null);
    }
}
