package unnamed;

/** A participant call's ICE watchdog for its call c. */
public class SessionB {
    public CallSession c;
}
