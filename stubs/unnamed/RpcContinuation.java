// Stand-in for Firebase Messaging's RPC step after the installation id: sends the delete request on executor.
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.GmsRpc;
import java.util.concurrent.Executor;

public final class RpcContinuation implements SuccessContinuation {
    public final GmsRpc rpc;
    public final Executor executor;
    public final int kind;

    public RpcContinuation(GmsRpc rpc, Executor executor, int kind) {
        this.rpc = rpc;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public Task then(Object installationId) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("delete", "1");
        return rpc.client.send((String) installationId, bundle, true);
    }
}
