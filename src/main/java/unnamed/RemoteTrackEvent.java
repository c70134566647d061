/*
 * Immutable pair of an int track id and its RemoteTrack, read through record-style accessors; a
 * null track is passed along as it is.
 */
package unnamed;

/** A remote track arrived (track may be null) under its id. */
public class RemoteTrackEvent {
    private final int trackId;
    private final RemoteTrack track;

    public RemoteTrackEvent(int trackId, RemoteTrack track) {
        this.trackId = trackId;
        this.track = track;
    }

    public int trackId() {
        return trackId;
    }

    public RemoteTrack track() {
        return track;
    }
}
