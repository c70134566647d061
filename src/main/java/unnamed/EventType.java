/*
 * Two content-capture event kinds, one for each visibility change.
 */
package unnamed;

/** Content-capture event kinds. */
public enum EventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
