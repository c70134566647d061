package unnamed;

/** The Flutter loader's preload step; loader.flutterJni is the engine's FlutterJNI. */
public class PreloadAwaiting5 {
    public final Loader loader = new Loader();

    public static class Loader {
        public Object flutterJni;
    }
}
