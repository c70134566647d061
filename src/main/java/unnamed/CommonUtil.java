/*
 * Shared helpers: the feature list for app-set ID requests, and copyItems, which fills a presized
 * new list and leaves the original untouched.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class CommonUtil {
    /** The features the app-set ID client asks the service for. */
    public static final Feature[] APP_SET_FEATURES = {new Feature("app_set_id", 1)};

    public static MutableItems copyItems(MutableItems items) {
        MutableItems copy = new MutableItems(items.size());
        copy.addAll(items);
        return copy;
    }
}
