/*
 * instance is volatile, so a published factory is visible to every thread; lock is a dedicated
 * monitor object.
 */
package unnamed;

import android.text.Editable;

/** The one Editable.Factory every wrapped EditText shares; `watcherClass` is DynamicLayout's change watcher. */
public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile WatcherEditableFactory instance;
    public static Class<?> watcherClass;
}
