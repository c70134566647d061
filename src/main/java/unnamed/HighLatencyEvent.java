/*
 * A channel event whose degradation level and measured latency are both fixed at construction.
 */
package unnamed;

/** The media latency is high. */
public class HighLatencyEvent extends ChannelEvent {
    public final DegradationLevel level;
    public final double latency;

    public HighLatencyEvent(DegradationLevel level, double latency) {
        this.level = level;
        this.latency = latency;
    }
}
