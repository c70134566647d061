/*
 * Ties a listener to a holder that is fixed at construction; parent stays null until it is
 * assigned.
 */
package unnamed;

/** A task listener's link to the channel call it answers. */
public class ChannelWrapper {
    public final Object holder;
    /** Set-SDP role (TargetArgumentTask 24): the SdpCreateObserver whose SDP is being set. */
    public Object parent;

    public ChannelWrapper(Object holder) {
        this.holder = holder;
    }
}
