package unnamed;

public final class AppUtils {
    private AppUtils() {
    }

    public static final String value = "FirebaseCrashlytics";
}
