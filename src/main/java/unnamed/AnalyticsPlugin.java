/*
 * Registers a method-call handler on the io.appmetrica.analytics channel and routes each Dart call
 * to a task that uses the analytics SDK objects held in fields. Every handled call runs its task
 * synchronously on the calling thread, then replies success with null. Unknown method names get
 * notImplemented instead. Detaching installs a null handler on a new channel client with the same
 * channel name, so no further calls arrive.
 */
package unnamed;

import android.content.Context;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.idsync.impl.G;
import io.appmetrica.analytics.idsync.impl.J;
import io.appmetrica.analytics.idsync.impl.q;
import io.appmetrica.analytics.impl.I0;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.e0;
import io.appmetrica.analytics.impl.y1;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

/** The analytics plugin: activation, the library adapter, ID sync and Dart's error reports go to the analytics SDK. */
public class AnalyticsPlugin implements FlutterPlugin, MethodCallHandler {
    /** The SDK's plugin reporter and plugin error reporter. */
    public final I0 reporter = new I0();
    public final O0 errorReporter = new O0();
    /** The SDK's core, library adapter and ID-sync handler. */
    public final y1 core = new y1();
    public final e0 adapter = new e0();
    public final q idSync = new q();
    /**
     * Captured on attach, before the handler is subscribed, so every routed call sees it.
     */
    Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        new ChannelClient(binding.c, "io.appmetrica.analytics").subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        new ChannelClient(binding.c, "io.appmetrica.analytics").subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        switch (call.method) {
            case "reportError":
                new RequestDispatcher(errorReporter, new PluginErrorDetails(), call.argument("message"), 28).run();
                break;
            case "reportErrorWithGroup":
                new ActionRunnable(errorReporter, call.argument("groupId"), call.argument("message"), new PluginErrorDetails(), 14).run();
                break;
            case "Reporter#reportError":
                new ActionRunnable(reporter, call.argument("identifier"), call.argument("message"), call.argument("stackTrace"), 9).run();
                break;
            case "activate":
                // Each activate call builds a new config from that call's apiKey argument.
                new TargetArgumentExtraTask(core, context, new AppMetricaConfig(call.argument("apiKey")), 14).run();
                break;
            case "activateLibraryAdapter":
                new TargetArgumentExtraTask(adapter, context, new AppMetricaLibraryAdapterConfig(), 11).run();
                break;
            case "syncIds":
                // syncIds passes no context. Here the ID-sync handler is the middle argument
                // instead.
                new TargetArgumentExtraTask(new J(), idSync, new G(), 12).run();
                break;
            case "reportUnhandledException":
                new DispatchRunnable(17, errorReporter, new PluginErrorDetails()).run();
                break;
            default:
                result.notImplemented();
                // The return skips the success reply below, so each call is answered exactly once.
                return;
        }
        result.success(null);
    }
}
