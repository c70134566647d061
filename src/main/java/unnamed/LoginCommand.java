package unnamed;

/** "login": params are [user, password, options]. */
public class LoginCommand extends ParamsBase {
}
