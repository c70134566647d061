/*
 * Every field is typed Object but holds a ReferenceQueue, the id maps, a Handler on the main
 * Looper or a TaskRunner built with this tracker. delay starts at 3000 ms and closed starts false.
 * Anything posted through handler runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * The webview plugin's instance manager: instances by id, strongly and weakly held. When a weakly
 * held instance is collected, its id is removed and Dart is told (TaskRunner 5 polls every
 * delay ms). holder is a CallbackHolder whose target is the PigeonInstances.
 */
public class WeakRefTracker {
    public final Object queue = new ReferenceQueue<Object>();
    public final Object refIndex = new HashMap<TrackedReference, Long>();
    public final Object strongRefs = new HashMap<Long, Object>();
    public final Object weakRefs = new HashMap<Long, TrackedReference>();
    public final Object holder;
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object runnable = new TaskRunner(5, this);
    public long delay = 3000L;
    public boolean closed;

    public WeakRefTracker(CallbackHolder holder) {
        this.holder = holder;
    }
}
