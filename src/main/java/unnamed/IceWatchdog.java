/*
 * Holds, in one mutable field, the call that an ICE watchdog belongs to.
 */
package unnamed;

/** A participant call's ICE watchdog for its call. */
public class IceWatchdog {
    public CallSession call;
}
