/*
 * Priority levels that an uploaded event can be sent with.
 */
package unnamed;

/** Delivery priority of an uploaded event. */
public enum TransportPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
