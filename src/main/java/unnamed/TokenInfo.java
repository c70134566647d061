/*
 * An immutable set of access and refresh tokens, each with its lifetime in seconds, fixed at
 * construction.
 */
package unnamed;

/** The login tokens and their lifetimes (seconds). */
public class TokenInfo {
    public final String accessToken;
    public final int accessExpire;
    public final int refreshExpire;
    public final String refreshToken;

    public TokenInfo(String accessToken, int accessExpire, int refreshExpire, String refreshToken) {
        this.accessToken = accessToken;
        this.accessExpire = accessExpire;
        this.refreshExpire = refreshExpire;
        this.refreshToken = refreshToken;
    }
}
