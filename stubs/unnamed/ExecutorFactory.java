// Stand-in for Firebase Messaging's executor factory (the RPC thread).
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorFactory {
    public static ExecutorService create() {
        return Executors.newSingleThreadExecutor();
    }
}
