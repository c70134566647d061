/*
 * Links an init callback to a signal: onInitialized sets the signal to TRUE, and owner is only
 * stored.
 */
package unnamed;

/** Turns the signal true once emoji data is loaded. */
public final class ReadyObserver {
    public final MutableSignal signal;
    public final Object owner;

    public ReadyObserver(MutableSignal signal, Object owner) {
        this.signal = signal;
        this.owner = owner;
    }

    public void onInitialized() {
        signal.setValue(Boolean.TRUE);
    }
}
