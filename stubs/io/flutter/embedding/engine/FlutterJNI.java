// Stand-in for the Flutter engine's JNI bridge (io.flutter.embedding.engine.FlutterJNI); here it counts font-manager prefetches.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public int fontPrefetches;

    public void prefetchDefaultFontManager() {
        fontPrefetches++;
    }
}
