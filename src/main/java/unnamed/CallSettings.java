package unnamed;

/** Call settings the SDK client was configured with. */
public class CallSettings {
    /** Allows up to 3.5 Mbps instead of 2. */
    public boolean highQuality;
}
