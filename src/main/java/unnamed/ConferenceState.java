/*
 * Keys tracks by integer id in a HashMap, so putting an id again replaces its track.
 */
package unnamed;

import java.util.HashMap;

/** A conference's remote tracks by id. */
public class ConferenceState {
    public final Tracks tracks = new Tracks();

    public static class Tracks {
        public final HashMap<Integer, RemoteTrack> byId = new HashMap<>();
    }
}
