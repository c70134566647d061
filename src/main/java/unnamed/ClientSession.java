package unnamed;

/** The SDK client: its connector and the name it logged in with. */
public class ClientSession {
    public final ServiceConnection2 connector;
    public String loginName;

    public ClientSession(ServiceConnection2 connector) {
        this.connector = connector;
    }
}
