/*
 * Immutable event that carries the refreshed TokenInfo.
 */
package unnamed;

/** The tokens were refreshed. */
public class RefreshTokenSuccessEvent {
    public final TokenInfo token;

    public RefreshTokenSuccessEvent(TokenInfo token) {
        this.token = token;
    }
}
