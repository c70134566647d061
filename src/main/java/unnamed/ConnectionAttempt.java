/*
 * fail records the reason and logs it with a class prefix; a later call overwrites the earlier
 * reason.
 */
package unnamed;

/** One connect try to a gateway address; error is set when it fails. */
public class ConnectionAttempt {
    public String error;

    public void fail(String reason) {
        error = reason;
        Logger.error("ConnectionAttempt: " + reason);
    }
}
