/*
 * Holds the webview plugin's instance manager and messenger, and lazily builds one shared codec
 * over the instance manager.
 */
package unnamed;

/** The webview plugin's registrar: its instance manager (an InstanceRegistry), messenger (a MessengerHandle) and codec. */
public class ApiRegistrar {
    public final Object instanceManager;
    public final Object messenger;
    ApiCodec codec;

    public ApiRegistrar(Object instanceManager, Object messenger) {
        this.instanceManager = instanceManager;
        this.messenger = messenger;
    }

    /**
     * Synchronized so that concurrent first calls still create only one codec. A manager that is
     * not an InstanceRegistry throws ClassCastException here.
     */
    public synchronized ApiCodec codec() {
        if (codec == null) {
            codec = new ApiCodec((InstanceRegistry) instanceManager);
        }
        return codec;
    }
}
