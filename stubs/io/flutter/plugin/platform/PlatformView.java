// Stand-in for the Flutter embedding's PlatformView: an Android view that a plugin shows inside the Flutter UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    /** Told when the view is shown in the Flutter view. */
    default void onFlutterViewAttached(View flutterView) {
    }

    void dispose();
}
