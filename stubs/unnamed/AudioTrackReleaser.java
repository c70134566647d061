// Stand-in for Media3's DefaultAudioSink release state: the shared release executor and how many releases are pending.
package unnamed;

import java.util.concurrent.ExecutorService;

public final class AudioTrackReleaser {
    public static final Object lock = new Object();
    public static int pendingCount;
    public static ExecutorService executor;
}
