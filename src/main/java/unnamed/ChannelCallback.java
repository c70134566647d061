/*
 * Passes 0 and its kind to JavaObjectRegistry; onResult discards every error, null or not.
 */
package unnamed;

/** The answer of a pigeon call to Dart, by kind: 8 (JavaScriptChannel.postMessage) ignores it. */
public class ChannelCallback extends JavaObjectRegistry {
    public ChannelCallback(int kind) {
        super(0, kind);
    }

    @Override
    public void onResult(Throwable error) {
    }
}
