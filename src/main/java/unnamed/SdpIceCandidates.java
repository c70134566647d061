/*
 * A ParamsBase whose request name is fixed to addIceCandidate at construction.
 */
package unnamed;

/** A local ICE candidate sent outside a call: params are call id, "a=" candidate line, m-line index. */
public class SdpIceCandidates extends ParamsBase {
    public SdpIceCandidates() {
        name = "addIceCandidate";
    }
}
