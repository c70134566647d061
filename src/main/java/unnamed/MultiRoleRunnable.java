/*
 * When run, hands second, a Typeface, to first, a FontCallback; whoever posts the runnable picks
 * the thread the callback runs on.
 */
package unnamed;

import android.graphics.Typeface;

/** Runs one small job by kind; kind 5 hands a typeface to a font callback. */
public final class MultiRoleRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * run casts first and second directly, so other types throw ClassCastException.
     */
    public MultiRoleRunnable(Object first, Object second, boolean flag, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FontCallback) first).onTypefaceRetrieved((Typeface) second);
    }
}
