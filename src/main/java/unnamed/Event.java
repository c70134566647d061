package unnamed;

/** Base of the messaging module's events; each routed event class carries its own fields. */
public abstract class Event {
}
