/*
 * Holds a fixed connector and a login name that stays null until it is assigned.
 */
package unnamed;

/** The SDK client: its connector and the name it logged in with. */
public class ClientSession {
    public final LoginConnection connector;
    public String loginName;

    public ClientSession(LoginConnection connector) {
        this.connector = connector;
    }
}
