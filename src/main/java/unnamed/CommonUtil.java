package unnamed;

public final class CommonUtil {
    /** The features the app-set ID client asks the service for. */
    public static final FeatureSpec[] APP_SET_FEATURES = {new FeatureSpec("app_set_id", 1)};

    public static MutableItems copyItems(MutableItems items) {
        MutableItems copy = new MutableItems(items.size());
        copy.addAll(items);
        return copy;
    }
}
