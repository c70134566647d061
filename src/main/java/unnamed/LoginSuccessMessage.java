package unnamed;

/** "loginSuccessful" as the gateway connection reads it. */
public class LoginSuccessMessage extends LoginMsg {
}
