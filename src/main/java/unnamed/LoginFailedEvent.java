/*
 * A Reason that carries the numeric code of a failed login.
 */
package unnamed;

/** The login failed with the server's code. */
public class LoginFailedEvent extends Reason {
    public final int code;

    public LoginFailedEvent(int code) {
        this.code = code;
    }
}
