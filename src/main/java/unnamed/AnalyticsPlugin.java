package unnamed;

import io.appmetrica.analytics.impl.I0;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

/** The analytics plugin: Dart's error reports go to the analytics SDK's reporters. */
public class AnalyticsPlugin implements FlutterPlugin, MethodCallHandler {
    /** The SDK's plugin reporter and plugin error reporter. */
    public final I0 reporter = new I0();
    public final O0 errorReporter = new O0();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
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
            default:
                result.notImplemented();
                return;
        }
        result.success(null);
    }
}
