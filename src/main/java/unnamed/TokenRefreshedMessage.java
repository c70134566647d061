package unnamed;

/** "refreshOauthTokenSuccessful" as the gateway connection reads it. */
public class TokenRefreshedMessage extends RefreshSuccess {
}
