// Stand-in for the Flutter engine's FlutterCallbackInformation (io.flutter.view): a Dart callback's name, class and library.
package io.flutter.view;

public final class FlutterCallbackInformation {
    public final String callbackName;
    public final String callbackClassName;
    public final String callbackLibraryPath;

    /**
     * Public in this stub; the engine's class is made only by lookupCallbackInformation from a
     * callback handle.
     */
    public FlutterCallbackInformation(String callbackName, String callbackClassName, String callbackLibraryPath) {
        this.callbackName = callbackName;
        this.callbackClassName = callbackClassName;
        this.callbackLibraryPath = callbackLibraryPath;
    }
}
