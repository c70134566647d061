/*
 * Holds one local stream's sending stats. The layers list itself is fixed; only its contents
 * change.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A local stream's sending stats: the codec it sends (null while not known), the frame size the
 * source aims at, and the size sent on each layer (one, or several with simulcast).
 */
public class TrackStats {
    public String codec;
    public int targetWidth;
    public int targetHeight;
    public final ArrayList<ResolutionStats> layers = new ArrayList<>();
}
