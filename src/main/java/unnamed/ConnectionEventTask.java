/*
 * Runs on whichever thread it is posted to and passes the prepared event map to the plugin's
 * current callback.
 */
package unnamed;

import java.util.Map;

/** Sends one event map to the calling plugin's Dart event sink (kind names the event: 0 reconnecting, 1 reconnected, 2 connectionClosed, 3 incomingCall). */
public class ConnectionEventTask implements Runnable {
    public final CallPluginState state;
    public final Map event;
    public final int kind;

    public ConnectionEventTask(CallPluginState state, Map event, int kind) {
        this.state = state;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, not when it is built, so the sink that is
        // current at run time receives the event.
        ResultCallback sink = (ResultCallback) state.callback;
        // When the callback is null, the event is dropped, not queued.
        if (sink != null) {
            sink.onResult(event);
        }
    }
}
