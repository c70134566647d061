/*
 * Handles the app_badge_plus channel. On "updateBadge" it stores the count in the badge helper's
 * static field, then posts a task with the context and notification manager to the main thread. It
 * replies success straight away, before that task has run.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import me.liolin.app_badge_plus.util.NotificationBadgeHelper;

/** The app badge plugin: "updateBadge" {count} sets the launcher badge through the badge helper. */
public final class AppBadgePlugin implements FlutterPlugin, MethodCallHandler {
    public ChannelClient channel;
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        channel = new ChannelClient(binding.c, "app_badge_plus");
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // A null handler stops calls from reaching this plugin after detach.
        channel.subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (!"updateBadge".equals(call.method)) {
            result.notImplemented();
            return;
        }
        NotificationBadgeHelper.count = call.argument("count");
        // Fetched on every call rather than once at attach.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(16, context, manager));
        result.success(null);
    }
}
