/*
 * Holds the bandwidth meter state one reporter updates; NetworkMonitorTask keeps reporters only
 * through weak references.
 */
package unnamed;

/** Reports network-type changes to the bandwidth meter in state. */
public class NetworkReporter {
    public final BandwidthMeterState state;

    public NetworkReporter(BandwidthMeterState state) {
        this.state = state;
    }
}
