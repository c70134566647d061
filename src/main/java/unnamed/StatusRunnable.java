/*
 * Carries a callback and a status code to run later. When run, it casts the callback to
 * FontCallback and passes the status to its failure method, so a callback of another type throws
 * ClassCastException.
 */
package unnamed;

/** Reports a failure status to a callback; kind 0: a font request failed. */
public final class StatusRunnable implements Runnable {
    public final Object callback;
    public final int status;
    public final int kind;

    public StatusRunnable(Object callback, int status, int kind) {
        this.callback = callback;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FontCallback) callback).onTypefaceRequestFailed(status);
    }
}
