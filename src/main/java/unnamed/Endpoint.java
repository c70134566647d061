package unnamed;

/** A remote participant of a call. */
public class Endpoint {
    public final String id;

    public Endpoint(String id) {
        this.id = id;
    }
}
