// Stand-in for the crash-reporting Flutter plugin's FlutterError: the exception a Dart error is recorded as.
package io.flutter.plugins.firebase.crashlytics;

public class FlutterError extends Exception {
    public FlutterError(String message) {
        super(message);
    }
}
