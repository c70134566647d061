package unnamed;

/** A signalling message scoped to one call; params.get(0) is the call id. */
public class DataBase extends EventMessage {

    /** The call id, or null when params is empty. */
    public String a() {
        return params == null || params.isEmpty() ? null : (String) params.get(0);
    }
}
