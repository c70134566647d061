package unnamed;

/** "refreshOauthTokenFailed": params[0] the code, params[1] the reason. */
public class RefreshError extends SessionMessage {
}
