/*
 * Formats with initData are reported as supported (1) and others as 0. For such formats
 * createSession returns a helper that wraps an unsupported-scheme error with code 6001; other
 * formats get null, and prepare does nothing.
 */
package unnamed;

import android.os.Looper;

public final class DefaultSessionFactory implements SessionFactory {
    @Override
    public final ConnectivityHelper createSession(SessionEventDispatcher dispatcher, TrackFormat format) {
        if (format.initData != null) {
            return new ConnectivityHelper(23, new SessionError(new UnsupportedSchemeError(), 6001));
        }
        return null;
    }

    @Override
    public final void prepare(Looper looper, PlayerIdentity playerIdentity) {
    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        return format.initData != null ? 1 : 0;
    }
}
