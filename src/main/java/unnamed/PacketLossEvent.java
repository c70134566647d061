/*
 * Carries a degradation level and the measured loss, both set once.
 */
package unnamed;

/** Packets are being lost. */
public class PacketLossEvent extends ChannelEvent {
    public final DegradationLevel level;
    public final double packetLoss;

    public PacketLossEvent(DegradationLevel level, double packetLoss) {
        this.level = level;
        this.packetLoss = packetLoss;
    }
}
