package unnamed;

/** One gateway WebSocket as the gateway connection and the conference reconnector see it; listener hears it. */
public class Transport {
    public Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
