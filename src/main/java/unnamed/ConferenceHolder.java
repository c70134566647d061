package unnamed;

/** A conference message waiting to go out: h the call, e the message. */
public class ConferenceHolder {
    public CallSession h;
    public Object e;
}
