package unnamed;

/** Registers the app's plugins with the engine, as a Flutter app's registrant does. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.add(new RecordPlugin());
        flutterEngine.add(new TtsPlugin());
        flutterEngine.add(new io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin());
    }
}
