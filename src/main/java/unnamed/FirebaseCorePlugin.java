/*
 * On attach, registers a default FirebaseApp from the resource options when none exists yet, then
 * subscribes itself on the firebase_core channel. Every method call is handed to the shared cached
 * thread pool. initializeCore answers through a TaskCompletionSource that answer waits on. The
 * other calls answer through a completer that maps Unit to null and failures to a firebase_core
 * error.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.FirebaseApp;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import kotlin.Unit;

/** The Firebase core plugin: the apps and the options read from the string resources. */
public class FirebaseCorePlugin implements FlutterPlugin, MethodCallHandler {
    Context context;
    /** The plugin's state as ThreeArgumentTask 13 reads it: whether the apps were read before. */
    final InputMethodHolder state = new InputMethodHolder();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        // The default app is made from the resource options at start, as the SDK does.
        AppOptions options = AppOptions.fromResource(context);
        // The check and the put both run under FirebaseApp.lock, so two attaches here cannot both
        // create "[DEFAULT]". When no resource options are found, no app is made.
        synchronized (FirebaseApp.lock) {
            if (options != null && !FirebaseApp.instances.containsKey("[DEFAULT]")) {
                FirebaseApp app = new FirebaseApp("[DEFAULT]");
                app.options.putAll(OptionsConverter.toMap(options));
                FirebaseApp.instances.put(app.name, app);
            }
        }
        new ChannelClient(binding.c, "plugins.flutter.io/firebase_core").subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Detach passes null to subscribe on the same channel name that attach subscribed this
        // plugin on.
        new ChannelClient(binding.c, "plugins.flutter.io/firebase_core").subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // Answers the call: a Unit result goes to Dart as null.
        ResultCompleter completer = new ResultCompleter() {
            @Override
            public void complete(Object value) {
                result.success(value == Unit.INSTANCE ? null : value);
            }

            @Override
            public void fail(Exception error) {
                // Only the exception's message reaches Dart; the details slot is always null.
                result.error("firebase_core", error.getMessage(), null);
            }
        };
        switch (call.method) {
            case "Firebase#initializeCore": {
                TaskCompletionSource source = new TaskCompletionSource();
                // The task runs on a pool thread, and answer waits for source's task on another
                // pool thread, so the calling thread returns at once.
                FlutterFirebasePlugin.cachedThreadPool.execute(new ThreeArgumentTask(context, state, source, 13));
                answer(source, result, "firebase_core");
                return;
            }
            case "Firebase#optionsFromResource":
                FlutterFirebasePlugin.cachedThreadPool.execute(new TargetArgumentTask(14, context, completer));
                return;
            case "FirebaseApp#delete":
                // The app to delete is named by the call's "appName" argument, which is passed to
                // the task as is.
                FlutterFirebasePlugin.cachedThreadPool.execute(new TargetArgumentTask(13, call.argument("appName"), completer));
                return;
            default:
                result.notImplemented();
        }
    }

    /** Answers Dart once the task of source ends, on the plugin pool. */
    static void answer(TaskCompletionSource source, MethodResult result, String plugin) {
        // await blocks this pool thread until the task ends. A failure is reported under the given
        // plugin name, with the message of the exception's cause.
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                result.success(source.getTask().await());
            } catch (Exception e) {
                result.error(plugin, e.getCause().getMessage(), null);
            }
        });
    }
}
