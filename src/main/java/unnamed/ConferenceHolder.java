/*
 * A mutable pair of call and message; both start null.
 */
package unnamed;

/** A conference message waiting to go out: the call and the message. */
public class ConferenceHolder {
    public CallSession call;
    public Object message;
}
