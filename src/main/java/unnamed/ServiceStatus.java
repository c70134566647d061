/*
 * Has two states; because ordinals are sent, reordering the constants changes what Dart receives.
 */
package unnamed;

/** Whether the recognition service is usable; its ordinal goes to Dart. */
public enum ServiceStatus {
    AVAILABLE,
    UNAVAILABLE
}
