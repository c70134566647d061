/*
 * Plugin state that CallMethods reads: the messenger, call registry and environment go into every
 * call it wires up.
 */
package unnamed;

/**
 * The calling plugin's side that SDK events reach: handler is the main-thread Handler,
 * pendingResults the Flutter results waiting by method name, callback the Dart event sink (a
 * ResultCallback), registry the call registry (MultiRoleWrapper kind 11), messenger the
 * BinaryMessenger and textureRegistry the engine's texture registry.
 */
public class CallPluginState {
    public Object handler;
    public Object pendingResults;
    public Object callback;
    /**
     * The registry and texture registry are created with the state; the other fields start null.
     */
    public Object registry = new MultiRoleWrapper(11);
    public Object messenger;
    public Object textureRegistry = new io.flutter.embedding.engine.renderer.e();
    /** What calls need from the app (its context), and the phone's audio outputs. */
    public CallEnvironment environment;
    public AudioDeviceManager audioDevices;
}
