// Stand-in for the Flutter embedding's platform-views controller (obfuscated `c`): its channel `h` and text input `g`.
package io.flutter.plugin.platform;

import unnamed.PlatformViewHost;
import unnamed.PlatformViewsChannel;

public class c implements PlatformViewHost {
    public final PlatformViewsChannel h = new PlatformViewsChannel();
    public io.flutter.plugin.editing.b g;
}
