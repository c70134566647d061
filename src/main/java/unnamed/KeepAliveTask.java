/*
 * Periodic Runnable that sends a keep-alive request on the RTSP connection and then reposts itself
 * to the main looper, so one run() starts a cycle that lasts until the runnable is removed from
 * the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Sends OPTIONS every delay ms to keep the RTSP session alive. */
public final class KeepAliveTask implements Runnable {
    public final RtspConnection connection;
    public final long delay;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public KeepAliveTask(RtspConnection connection, long delay) {
        this.connection = connection;
        this.delay = delay;
    }

    @Override
    public void run() {
        ServerContext sender = connection.messageSender;
        // Builds request kind 4 with the connection's session id, an empty map and the connection
        // URI.
        sender.sendRequest(sender.buildRequest(4, connection.sessionId, FrozenMap.fromEntries(0, new Object[0], null),
                connection.uri));
        // Reposting after the send keeps at least delay ms between requests.
        handler.postDelayed(this, delay);
    }
}
