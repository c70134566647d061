/*
 * Lets startAuthentication be queued for later: the fragment is captured at construction and
 * called when the runnable runs.
 */
package unnamed;

/** Starts the biometric prompt of a fragment after a delay. */
public class DelayedShowRunnable implements Runnable {
    public final AuthFragment fragment;

    public DelayedShowRunnable(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startAuthentication();
    }
}
