/*
 * A method handler that answers every incoming call with a null success result, whatever the
 * method name or arguments.
 */
package unnamed;

/**
 * Handler of the "flutter/backgesture" channel: the engine only sends back events to Dart, so
 * every call from Dart is answered with null.
 */
public class BackGestureHandler implements MethodCallHandler {
    public final int kind;

    public BackGestureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        result.success(null);
    }
}
