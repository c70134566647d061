package unnamed;

import android.content.Context;

/**
 * Stand-in for the Flutter embedding's plugin binding: {@code a} the application context, {@code c} the messenger,
 * {@code e} the platform-view registry (the platform-views controller here).
 */
public final class FlutterPluginBinding {
    public final Context a;
    public final BinaryMessenger c;
    public final io.flutter.plugin.platform.c e;

    public FlutterPluginBinding(Context context, BinaryMessenger messenger, io.flutter.plugin.platform.c platformViews) {
        this.a = context;
        this.c = messenger;
        this.e = platformViews;
    }
}
