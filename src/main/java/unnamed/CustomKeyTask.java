/*
 * Runnable that stores one key/value pair on a ReportController's metadata: taskType 0 writes it
 * as a custom key, and any other value writes it as an internal key through setInternalKey.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class CustomKeyTask implements Runnable {

    public CustomKeyTask(ReportController controller, String key, String value, int taskType) {
        this.taskType = taskType;
        this.controller = controller;
        this.key = key;
        this.value = value;
    }

    public final int taskType;
    public final ReportController controller;
    public final String key;
    public final String value;

    @Override
    public void run() {
        switch (this.taskType) {
            case 0: {
                MetadataStore metadata = this.controller.metadata;
                // Dereferences metadata first, so a null metadata fails here with
                // NullPointerException before the store is touched.
                metadata.getClass();
                try {
                    ((KeyValueStore) metadata.customKeys.store).put(this.key, this.value);
                } catch (IllegalArgumentException e) {
                    // Without a context the debuggable check is skipped and the bad key is only
                    // logged, so non-debuggable apps drop the pair instead of crashing.
                    Context context = metadata.context;
                    if (context != null) {
                        // Rethrow when the app is debuggable
                        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            throw e;
                        }
                    }
                    Log.e(AppUtils.LOG_TAG, "Attempting to set custom attribute with null key, ignoring.", null);
                }
                break;
            }

            default: {
                this.controller.metadata.setInternalKey(this.key, this.value);
                break;
            }
        }
    }
}
