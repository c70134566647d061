/*
 * Holds one call endpoint's identity, names and place, its remote audio and video streams, and
 * per-kind mid lists. Stream hide and show changes and removal become events posted through its
 * ListenerNotifier. Only the five-argument constructor creates that notifier, so updateStream
 * needs that constructor to have run, while release checks for null. setNames overwrites both
 * names at once.
 */
package unnamed;

/** A call endpoint (participant) and the listener its events go to. */
public class ParticipantKey {
    public final String id;
    public String userName;
    public String displayName;
    public String sipUri;
    public int place;
    public CallListener listener;

    public ParticipantKey(String id) {
        this.id = id;
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    /** Posts this endpoint's events to its Flutter handler. */
    public ListenerNotifier notifier;
    public EndpointManager manager;
    /** The remote video streams by id. */
    public final java.util.HashMap<String, VideoTrackKey> videoStreams = new java.util.HashMap<>();
    /** The remote audio streams by track id. */
    public final java.util.HashMap<String, AudioStream> audioStreams = new java.util.HashMap<>();
    /** The endpoint's kind as its stream set records it. */
    public int type;
    public final java.util.ArrayList<String> audioMids = new java.util.ArrayList<>();
    public final java.util.ArrayList<String> videoMids = new java.util.ArrayList<>();
    public final java.util.ArrayList<String> sharingMids = new java.util.ArrayList<>();

    public ParticipantKey(String id, String displayName, String userName, int place, java.util.concurrent.ScheduledExecutorService scheduler) {
        this(id);
        this.displayName = displayName;
        this.userName = userName;
        this.place = place;
        // The only place the notifier is made; the one-argument constructor leaves it null.
        this.notifier = new ListenerNotifier(scheduler);
    }

    public String logPrefix() {
        return "Endpoint [" + id + "] ";
    }

    /** A stream of this endpoint was hidden for reason, or shown again (null reason). */
    public void updateStream(String streamId, StreamHideReason reason) {
        // Every video stream whose streamId matches gets an event, so several entries sharing one
        // id each post one.
        for (VideoTrackKey stream : videoStreams.values()) {
            if (stream.streamId.equals(streamId)) {
                // A null reason posts StartReceivingEvent; any reason posts StopReceivingEvent
                // carrying it.
                notifier.postEndpointEvent(reason == null ? new StartReceivingEvent(this, stream) : new StopReceivingEvent(this, stream, reason));
            }
        }
    }

    /** The endpoint leaves the call: its streams go, and with notify its handler hears of it. */
    public void release(boolean notify) {
        // Only video streams are cleared; audio streams and the mid lists stay. The null check
        // below covers endpoints made with the one-argument constructor.
        videoStreams.clear();
        if (notify && notifier != null) {
            notifier.postEndpointEvent(new EndpointRemovedEvent(this));
        }
    }

    /** Set once the app was told this endpoint joined. */
    public boolean joinReported;

    /** Sets the names an incoming call gives its caller. */
    public void setNames(String displayName, String userName) {
        this.displayName = displayName;
        this.userName = userName;
    }
}
