// Stand-in for the Flutter embedding's platform-views controller (obfuscated `c`): its channel `h` and text input `g`.
package io.flutter.plugin.platform;

import unnamed.PlatformViewHost;
import unnamed.PlatformViewsChannel;

public class c implements PlatformViewHost {
    public final PlatformViewsChannel h = new PlatformViewsChannel();
    public io.flutter.plugin.editing.b g;

    /** Whether platform views are being synchronized to Flutter frames (obfuscated `h(boolean)`). */
    public boolean synchronizing = true;

    public void h(boolean synchronize) {
        synchronizing = synchronize;
    }
}
