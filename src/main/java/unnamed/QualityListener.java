/*
 * Sends each event map to Dart on one named channel, wrapped by the standard method codec as a
 * success envelope.
 */
package unnamed;

import java.util.HashMap;

/** The Flutter side of a call's quality issues: each issue map goes on the call's quality channel. */
public class QualityListener {
    public final BinaryMessenger messenger;
    public final String channel;

    public QualityListener(BinaryMessenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    public void sendEvent(HashMap<String, Object> event) {
        // The null reply callback means any answer from Dart is dropped.
        messenger.send(channel, StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(event), null);
    }
}
