/*
 * Adds a fixed list of plugin instances to a FlutterEngine in the order written. Every call
 * creates fresh instances of all eighteen plugins.
 */
package unnamed;

/** Registers the app's plugins with the engine, as a Flutter app's registrant does. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.add(new RecordPlugin());
        flutterEngine.add(new TtsPlugin());
        // The shared preferences plugin is referenced by its full package name, unlike the other
        // plugins.
        flutterEngine.add(new io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin());
        flutterEngine.add(new FirebaseCorePlugin());
        flutterEngine.add(new FirebaseMessagingPlugin());
        flutterEngine.add(new CrashlyticsPlugin());
        flutterEngine.add(new AnalyticsPlugin());
        flutterEngine.add(new WebViewPlugin());
        flutterEngine.add(new ConnectivityPlugin());
        flutterEngine.add(new PlatformPlugin());
        flutterEngine.add(new SpeechToTextPlugin());
        flutterEngine.add(new ImagePickerPlugin());
        flutterEngine.add(new FilePickerPlugin());
        flutterEngine.add(new CallingPlugin());
        flutterEngine.add(new PdfViewPlugin());
        flutterEngine.add(new LocalAuthPlugin());
        flutterEngine.add(new AppBadgePlugin());
        flutterEngine.add(new SecureStoragePlugin());
    }
}
