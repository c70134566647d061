/*
 * Abstract subtype of Event that adds no members of its own.
 */
package unnamed;

public abstract class BaseEvent extends Event {

}
