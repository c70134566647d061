/*
 * A Runnable posted to the main thread that publishes value on the target ChannelClient as
 * "Crashlytics#onError", with no reply callback.
 */
package unnamed;

/** A task posted to the main thread; kind 15 tells Dart, over the target channel, an error's reason. */
public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PostedAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((ChannelClient) target).publish("Crashlytics#onError", value, null);
    }
}
