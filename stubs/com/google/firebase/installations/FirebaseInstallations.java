// Stand-in for Firebase Installations: getId gives the installation id.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseInstallations {
    public String id = "fid";

    /**
     * Completes at once with the id field, where Firebase Installations reads or generates a
     * persisted id on a background thread.
     */
    public Task getId() {
        TaskCompletionSource source = new TaskCompletionSource();
        source.trySetResult(id);
        return source.getTask();
    }
}
