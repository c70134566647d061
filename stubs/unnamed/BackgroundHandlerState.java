// Stand-in for the FlutterFire messaging plugin's background-handler status: 1 a Dart handler is registered, 2 none, 3 disabled.
package unnamed;

import android.content.Context;

public final class BackgroundHandlerState {
    public static int status(Context context) {
        return context.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).contains("callback_handle") ? 1 : 2;
    }
}
