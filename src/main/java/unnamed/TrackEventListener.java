/*
 * Listens for remote track events and reaches the call session through a shared holder.
 */
package unnamed;

/** Hears a call's remote track events; holder.session is the CallSession. */
public class TrackEventListener {
    public final Holder holder;

    public TrackEventListener(Holder holder) {
        // Keeping the holder rather than the session means later changes to holder.session reach
        // this listener.
        this.holder = holder;
    }

    public static class Holder {
        public Object session;
    }
}
