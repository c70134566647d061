package unnamed;

/** "refreshOauthToken": params are [user, refresh token]. */
public class RefreshCommand extends ParamsBase {
}
