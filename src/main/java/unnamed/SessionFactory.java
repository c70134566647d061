/*
 * prepare takes a looper and a player identity, supportsFormat classifies a format, and
 * createSession opens a session that reports to the dispatcher.
 */
package unnamed;

import android.os.Looper;

/** Opens DRM sessions for formats that need one. */
public interface SessionFactory {
    ConnectivityHelper createSession(SessionEventDispatcher dispatcher, TrackFormat format);

    void prepare(Looper looper, PlayerIdentity playerIdentity);

    /** 0 when no session is needed, 1 when the format's DRM cannot be played. */
    int supportsFormat(TrackFormat format);
}
