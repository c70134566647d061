package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Firebase core plugin: the apps and the options read from the string resources. */
public class FirebaseCorePlugin implements FlutterPlugin, MethodCallHandler {
    Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        // The default app is made from the resource options at start, as the SDK does.
        AppOptions options = AppOptions.fromResource(context);
        synchronized (FirebaseAppEntry.lock) {
            if (options != null && !FirebaseAppEntry.instances.containsKey("[DEFAULT]")) {
                FirebaseAppEntry app = new FirebaseAppEntry("[DEFAULT]");
                app.options.putAll(OptionsConverter.toMap(options));
                FirebaseAppEntry.instances.put(app.name, app);
            }
        }
        new ChannelClient(binding.c, "plugins.flutter.io/firebase_core").subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        new ChannelClient(binding.c, "plugins.flutter.io/firebase_core").subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        switch (call.method) {
            case "Firebase#initializeCore": {
                List<Map<String, Object>> apps = new ArrayList<>();
                synchronized (FirebaseAppEntry.lock) {
                    for (FirebaseAppEntry app : FirebaseAppEntry.instances.values()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", app.name);
                        map.put("options", app.options);
                        apps.add(map);
                    }
                }
                result.success(apps);
                return;
            }
            case "Firebase#optionsFromResource": {
                AppOptions options = AppOptions.fromResource(context);
                if (options == null) {
                    result.error("firebase_core", "Failed to load FirebaseOptions from resource. Check that you have defined values.xml correctly.", null);
                } else {
                    result.success(OptionsConverter.toMap(options));
                }
                return;
            }
            case "FirebaseApp#delete":
                try {
                    AppInstance.getInstance(call.argument("appName")).delete();
                } catch (IllegalStateException missingAppIsDeleted) {
                }
                result.success(null);
                return;
            default:
                result.notImplemented();
        }
    }
}
