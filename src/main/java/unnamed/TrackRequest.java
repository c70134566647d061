/*
 * Carries fields for several unrelated callers, each using its own subset: a codec's format, a
 * messaging rpc that completes at once, and a media-period queue.
 */
package unnamed;

import androidx.media3.common.Player;
import com.google.firebase.FirebaseApp;

/**
 * Multi-role, as its callers use it: for AppSetClient the settings a Play-services client is
 * built with (no members read there).
 */
public class TrackRequest {

    /** Codec role: the format (a TrackFormat) of the track the codec decodes. */
    public Object format;

    /** Rpc role (Firebase Messaging): owner is the app (a FirebaseApp); send answers at once with the bundle. */
    public Object owner;

    public com.google.android.gms.tasks.Task send(String appId, android.os.Bundle bundle, boolean hasService) {
        com.google.android.gms.tasks.TaskCompletionSource source = new com.google.android.gms.tasks.TaskCompletionSource();
        // A fresh source always accepts the result, so the returned task is already complete.
        // appId and hasService do not affect it.
        source.trySetResult(bundle);
        return source.getTask();
    }

    /**
     * Media-period queue role (player analytics): items the period list, first and reading the
     * first and reading periods, current the playing one, owner the timeline period (PeriodInfo).
     */
    public Object items;
    public Object first;
    public Object reading;
    public Object current;
    public Object lastState;

    /** The playing period: the first of periods, or null. */
    public static Object resolveCurrent(Player player, PeriodList periods, PeriodId first, PeriodInfo period) {
        // Returns null for a null or empty list and otherwise the element at index 0. The player,
        // first id and period arguments do not change the answer.
        return periods == null || periods.isEmpty() ? null : periods.get(0);
    }

    public void update(Object state) {
        // Records only the newest state; each call overwrites the one before.
        lastState = state;
    }
}
