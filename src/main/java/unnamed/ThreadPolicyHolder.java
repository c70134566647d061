package unnamed;

import android.os.StrictMode;

/** What a worker thread runs with: c its priority, d its StrictMode policy (null keeps the thread's). */
public class ThreadPolicyHolder {
    public int c;
    public StrictMode.ThreadPolicy d;

    public ThreadPolicyHolder(int priority, StrictMode.ThreadPolicy policy) {
        this.c = priority;
        this.d = policy;
    }
}
