/*
 * The default then forwards each result to onConsentChanged, so implementors write only that one
 * method and the type still fits wherever a success continuation is expected.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** A Play-services success continuation; `onConsentChanged` is its `then`. */
public interface TaskContinuation extends SuccessContinuation<Object, Object> {
    Task onConsentChanged(Object o);

    @Override
    default Task<Object> then(Object result) {
        return onConsentChanged(result);
    }
}
