/*
 * Carries the call's degradation level when ICE dropped, fixed at construction.
 */
package unnamed;

/** The call's ICE connection dropped. */
public class IceDisconnectedEvent extends ChannelEvent {
    public final DegradationLevel level;

    public IceDisconnectedEvent(DegradationLevel level) {
        this.level = level;
    }
}
