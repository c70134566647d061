// Stand-in for the Flutter embedding's PlatformViewFactory: makes the platform view of one view type.
package io.flutter.plugin.platform;

import android.content.Context;

/**
 * An interface here; Flutter's is an abstract class built with the args codec.
 */
public interface PlatformViewFactory {
    PlatformView create(Context context, int viewId, Object args);
}
