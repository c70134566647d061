/*
 * Holds the owner, typed as Object, that relayed events go to.
 */
package unnamed;

/** Passes events to its owner (an EventOwner). */
public class EventRelay {
    public final Object owner;

    public EventRelay(Object owner) {
        this.owner = owner;
    }
}
