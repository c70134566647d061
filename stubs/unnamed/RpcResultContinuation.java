// Stand-in for Firebase Messaging's RPC result step: passes the service's answer on.
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.GmsRpc;

public final class RpcResultContinuation implements SuccessContinuation {
    public final GmsRpc rpc;
    public final int kind;

    public RpcResultContinuation(GmsRpc rpc, int kind) {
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
