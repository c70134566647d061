/*
 * On attach, builds the chain of channel, events, engine and handler and starts the handler. On
 * detach, stops the handler and drops the reference.
 */
package unnamed;

/** The text-to-speech plugin: joins a TtsMethodHandler to the "text_to_speech" channel. */
public final class TtsPlugin implements FlutterPlugin {
    public TtsMethodHandler handler;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        handler = new TtsMethodHandler(new TtsEngine(binding.a, new TtsEvents(new ChannelClient(binding.c, "text_to_speech"))), false);
        handler.onAttached();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        handler.onDetached();
        // A later attach builds the whole chain again.
        handler = null;
    }
}
