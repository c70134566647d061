/*
 * Only carries the call it belongs to, with no logic of its own.
 */
package unnamed;

/** A participant call's second ICE watchdog for its call. */
public class SecondIceWatchdog {
    public CallSession call;
}
