/*
 * Holds the messenger for instance-manager messages; all instances share one lazily built codec.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The webview plugin's pigeon API for the instance manager: its messenger, and the shared codec. */
public class PigeonInstances {
    /**
     * Kotlin's default lazy is synchronized, so only one codec is ever built.
     */
    public static final Lazy<PigeonCodec> CODEC = LazyKt.lazy(PigeonCodec::new);
    public final BinaryMessenger binaryMessenger;

    public PigeonInstances(BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
