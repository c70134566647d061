package unnamed;

/** A participant call's second ICE watchdog for its call c. */
public class SessionC {
    public CallSession c;
}
