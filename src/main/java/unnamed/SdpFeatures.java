/*
 * A lazy singleton with no state; the synchronized getInstance makes racing first calls share one
 * instance.
 */
package unnamed;

/** What the SDK's SDP handling supports; one per process. */
public final class SdpFeatures {
    private static SdpFeatures instance;

    public static synchronized SdpFeatures getInstance() {
        if (instance == null) {
            instance = new SdpFeatures();
        }
        return instance;
    }
}
