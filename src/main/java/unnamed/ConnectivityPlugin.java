/*
 * Connects the connectivity check to the engine: on attach it opens the method channel and
 * subscribes a CallbackHolder built over the system ConnectivityManager, and on detach it
 * subscribes null so the channel stops handling calls.
 */
package unnamed;

import android.net.ConnectivityManager;

/** The connectivity plugin: joins CallbackHolder's "check" handler to its channel. */
public final class ConnectivityPlugin implements FlutterPlugin {
    public ChannelClient channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new ChannelClient(binding.c, "dev.fluttercommunity.plus/connectivity");
        // A new handler and helper are built on every attach, so nothing carries over from an
        // earlier engine.
        channel.subscribe(new CallbackHolder(0, new ConnectivityHelper(0, binding.a.getSystemService(ConnectivityManager.class))));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.subscribe(null);
    }
}
