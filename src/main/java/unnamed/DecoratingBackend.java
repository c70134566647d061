/*
 * The backend returns the event that should be stored, which may be a new, decorated instance.
 */
package unnamed;

/** A transport backend that adds its own data to each event before it is stored. */
public interface DecoratingBackend {
    TransportEvent decorate(TransportEvent event);
}
