/*
 * Moves state events to the main thread, then sends each one on the channel by name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Sends the speech engine's states to Dart on the plugin's channel, from the main thread. */
public final class TtsEvents {
    public final ChannelClient channel;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TtsEvents(ChannelClient channel) {
        this.channel = channel;
    }

    public void publishState(TtsState state) {
        // Posting lets publishState be called from any thread. The state is sent as its enum name,
        // e.g. "Done".
        main.post(() -> channel.publish("state", state.name(), null));
    }
}
