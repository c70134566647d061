// Stand-in for Firebase Messaging's tagged continuation (kind 27: the RPC client's answer, passed on).
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaggedContinuation implements SuccessContinuation {
    public final int kind;
    public final Object owner;

    public TaggedContinuation(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Task then(Object answer) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.trySetResult(answer);
        return source.getTask();
    }
}
