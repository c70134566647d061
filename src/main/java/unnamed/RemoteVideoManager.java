/*
 * Keeps the list of track views and a dirty flag; refresh only sets the flag, and the re-layout is
 * left to whatever code reads dirty.
 */
package unnamed;

import java.util.ArrayList;

/** The views of remote video tracks; tracks reach them through mainPoster. */
public class RemoteVideoManager {
    public ArrayList<TrackView> trackViews = new ArrayList<>();
    public final MainThreadPoster mainPoster;
    /** Set when the views are to be laid out again. */
    public boolean dirty;

    public RemoteVideoManager(MainThreadPoster mainPoster) {
        this.mainPoster = mainPoster;
    }

    public void refresh() {
        dirty = true;
    }
}
