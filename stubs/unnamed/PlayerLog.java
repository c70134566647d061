// Stand-in for Media3's Log.
package unnamed;

public final class PlayerLog {
    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
