// Stand-in for Firebase Messaging's RPC result step: passes the service's answer on.
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RpcResultContinuation implements SuccessContinuation {
    public final MessagingRpc rpc;
    public final int kind;

    public RpcResultContinuation(MessagingRpc rpc, int kind) {
        this.rpc = rpc;
        this.kind = kind;
    }

    @Override
    public Task then(Object answer) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.trySetResult(answer);
        return source.getTask();
    }
}
