/*
 * An immutable pair of a name and a payload; the payload may be any object.
 */
package unnamed;

/** A message sent on a conference socket as JSON. */
public class ConferenceMessage {
    public final String name;
    public final Object payload;

    public ConferenceMessage(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
