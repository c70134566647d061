package unnamed;

import android.content.Context;

/** Stand-in for the Flutter embedding's plugin binding: {@code a} the application context, {@code c} the messenger. */
public final class FlutterPluginBinding {
    public final Context a;
    public final ByteMessenger c;

    public FlutterPluginBinding(Context context, ByteMessenger messenger) {
        this.a = context;
        this.c = messenger;
    }
}
