/*
 * A weak reference registered with a queue, so the instance manager can learn, by polling that
 * queue, that a tracked instance was collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to an instance the webview instance manager tracks. */
public class TrackedReference extends WeakReference<Object> {
    public TrackedReference(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
