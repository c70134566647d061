// Stand-in for the Flutter embedding's text input plugin (obfuscated `b`).
package io.flutter.plugin.editing;

public class b {
    /** The platform view whose text input client this is, or -1. */
    public int platformViewId = -1;

    /** clearPlatformViewClient: drops the text input client of the platform view viewId. */
    public void b(int viewId) {
        if (platformViewId == viewId) {
            platformViewId = -1;
        }
    }
}
