/*
 * Runs one of two jobs, chosen by taskType. For 0, it invokes a holder's listener while holding
 * the holder's lock. For any other value, it reads the stored last-use time of the app set ID and,
 * once that time is more than 390 days old, removes both the ID and the timestamp from shared
 * preferences. Failed writes are only logged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class AppSetCleanupTask implements Runnable {
    /**
     * 0 selects the locked-callback branch and every other value selects the expiry branch. owner
     * must match: a LockedCallbackHolder for 0 and an AppSetIdProvider otherwise, or the cast
     * throws ClassCastException.
     */
    public final int taskType;
    public final Object owner;
    
    public AppSetCleanupTask(int taskType, Object owner) {
        this.taskType = taskType;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (taskType) {
        case 0:
            LockedCallbackHolder holder = (LockedCallbackHolder)owner;
            
            // The listener runs inside holder.lock, so it is serialized with any other code that
            // synchronizes on that same object.
            synchronized (holder.lock) {
                holder.listener.invoke();
            }
            return;
        default:
            Context context = ((AppSetIdProvider)owner).context;
            
            long lastUniqueIDsAccessTimestamp;
            // Despite its name, this holds the stored last-use time in milliseconds, or -1 when
            // the key is absent; -1 skips all cleanup.
            long defaultAppSetIdTimeoutSeconds =
                    AppSetIdProvider.preferences(context).getLong("app_set_id_last_used_time", -0x1);
            
            // The ID expires 390 days (in milliseconds) after its last use.
            if (defaultAppSetIdTimeoutSeconds != -0x1)
                lastUniqueIDsAccessTimestamp =
                        defaultAppSetIdTimeoutSeconds + 33696000000L;
            else
                lastUniqueIDsAccessTimestamp = -0x1;
            // Example: a last use at 1,000 ms gives an expiry of 33,696,001,000 ms. Cleanup runs
            // only when the current time is strictly greater than that.
            if (lastUniqueIDsAccessTimestamp != -0x1
                    && System.currentTimeMillis()
                    > lastUniqueIDsAccessTimestamp) {
                SharedPreferences uniqueIDs =
                        AppSetIdProvider.preferences(context);
                SharedPreferences.Editor uniqueIDsEditor = uniqueIDs.edit()
                        .remove("app_set_id");
                
                // commit writes synchronously and returns false on failure. The failure is only
                // logged, and removal of the timestamp below still runs.
                if (!uniqueIDsEditor.commit()) {
                    String packageName = String.valueOf(context.getPackageName());
                    
                    // Both branches log the same prefix; the package name is appended only when it
                    // is non-empty.
                    Log.e("AppSet", packageName.length() != 0
                            ? "Failed to clear app set ID generated for App "
                            .concat(packageName)
                            : new String("Failed to clear app set ID generated for App "));
                }
                
                // The timestamp is removed from the "app_set_id_storage" file, opened directly in
                // private mode 0, rather than through AppSetIdProvider.preferences.
                String temp = "app_set_id_storage";
                SharedPreferences uniqueIDsLastUsedTimestamp = context
                        .getSharedPreferences(temp, 0x0);
                
                uniqueIDsEditor = uniqueIDsLastUsedTimestamp
                        .edit()
                        .remove("app_set_id_last_used_time");
                if (!uniqueIDsEditor.commit()) {
                    temp = String.valueOf(context.getPackageName());
                    Log.e("AppSet",
                            temp.length() != 0 ?
                            "Failed to clear app set ID last used time for App ".concat(temp)
                            : new String(
                            "Failed to clear app set ID last used time for App "));
                }
            }
            return;
        }
    }
}
