/*
 * Each get call builds a new, unstarted HandlerThread that is named after its role and track type.
 */
package unnamed;

import android.os.HandlerThread;

/** Supplies a thread of the asynchronous MediaCodec adapter: role 0 the callback thread, 1 the queueing thread. */
public class CodecAdapter {
    public final int trackType;
    public final int role;

    public CodecAdapter(int trackType, int role) {
        this.trackType = trackType;
        this.role = role;
    }

    public HandlerThread get() {
        // Type 1 is named Audio, type 2 Video, and any other type Unknown(n); for example, role 1
        // with type 3 gives ExoPlayer:MediaCodecQueueingThread:Unknown(3).
        String name = trackType == 1 ? "Audio" : trackType == 2 ? "Video" : "Unknown(" + trackType + ")";
        return new HandlerThread((role == 0 ? "ExoPlayer:MediaCodecAsyncAdapter:" : "ExoPlayer:MediaCodecQueueingThread:") + name);
    }
}
