/*
 * Posting this runnable to a thread makes result.success(null) run on that thread; every run calls
 * success with null.
 */
package unnamed;

/** Completes a Flutter result on the thread it runs on; kind 0 succeeds with null. */
public final class CompletionRunnable implements Runnable {
    public final int kind;
    public final MethodResult result;

    public CompletionRunnable(int kind, MethodResult result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
