/*
 * Pairs an intent with a CompletableFuture<Void>; waiters can join or chain on completion until
 * whoever processes the intent completes it.
 */
package unnamed;

import android.content.Intent;

import java.util.concurrent.CompletableFuture;

/** An intent handed to the push service; completion finishes when it is processed. */
public class ServiceIntentRequest {
    public final Intent intent;
    public final CompletableFuture<Void> completion = new CompletableFuture<>();

    public ServiceIntentRequest(Intent intent) {
        this.intent = intent;
    }
}
