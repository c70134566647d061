/*
 * A WeakHashMap, so an entry is dropped once its key is garbage collected.
 */
package unnamed;

import java.util.WeakHashMap;

/** Views known to the app, held weakly. */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
