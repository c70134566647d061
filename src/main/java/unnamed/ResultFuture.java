package unnamed;

import java.util.concurrent.CompletableFuture;

/** A future result. */
public final class ResultFuture extends CompletableFuture<Object> {
}
