package unnamed;

/** The transform side of a draw context: request is the context it draws into. */
public final class RequestHolder {
    public final Object request;

    public RequestHolder(Object request) {
        this.request = request;
    }
}
