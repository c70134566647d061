/*
 * Exposes the completion source that gates crash-data sending; the field is typed Object, so users
 * must cast it to TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Decides whether crash data may be sent; `explicitApproval` completes when the app grants it. */
public class DataCollectionArbiter {
    public final Object explicitApproval = new TaskCompletionSource<Void>();
}
