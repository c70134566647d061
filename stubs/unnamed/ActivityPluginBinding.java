package unnamed;

/** Stand-in for the Flutter embedding's activity binding; the engine hands in {@link oa5}. */
public interface ActivityPluginBinding {
    /** Receives the activity's permission results. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
