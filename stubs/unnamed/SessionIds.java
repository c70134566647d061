// Stand-in for Media3's LogSessionId check: none is LOG_SESSION_ID_NONE.
package unnamed;

import android.media.metrics.LogSessionId;

public final class SessionIds {
    public static boolean isNone(LogSessionId id) {
        return LogSessionId.LOG_SESSION_ID_NONE.equals(id);
    }
}
