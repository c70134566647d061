/*
 * An immutable pair of the display name and the token info.
 */
package unnamed;

/** The login succeeded: the user's display name and tokens. */
public class LoginSuccessEvent {
    public final String displayName;
    public final TokenInfo token;

    public LoginSuccessEvent(String displayName, TokenInfo token) {
        this.displayName = displayName;
        this.token = token;
    }
}
