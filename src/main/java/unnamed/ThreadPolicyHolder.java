/*
 * Mutable pair of a thread priority and an optional StrictMode policy, kept in public fields that
 * callers may change after construction.
 */
package unnamed;

import android.os.StrictMode;

/** What a worker thread runs with: priority, and its StrictMode policy (null keeps the thread's). */
public class ThreadPolicyHolder {
    public int priority;
    public StrictMode.ThreadPolicy policy;

    public ThreadPolicyHolder(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
