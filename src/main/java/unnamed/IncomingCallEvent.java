/*
 * An event payload holding the incoming call, whether it has video, and its custom headers as an
 * untyped map.
 */
package unnamed;

import java.util.Map;

/** A call placed to this app (TaggedRunnable queues it; TargetRunnable reports it to Flutter). */
public class IncomingCallEvent extends ChannelEvent {
    public final CallSession call;
    public final boolean video;
    public final Map headers;

    public IncomingCallEvent(CallSession call, boolean video, Map headers) {
        this.call = call;
        this.video = video;
        this.headers = headers;
    }
}
