// Stand-in for Firebase Installations: fetch gives the installation id.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class InstallationsClient {
    public String id = "fid";

    public Task fetch() {
        TaskCompletionSource source = new TaskCompletionSource();
        source.trySetResult(id);
        return source.getTask();
    }
}
