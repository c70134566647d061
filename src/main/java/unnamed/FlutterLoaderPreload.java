/*
 * Creates its Loader together with the object; flutterJni stays null until it is assigned.
 */
package unnamed;

/** The Flutter loader's preload step; loader.flutterJni is the engine's FlutterJNI. */
public class FlutterLoaderPreload {
    public final Loader loader = new Loader();

    public static class Loader {
        public Object flutterJni;
    }
}
