/*
 * Bundles the connectivity service, wrapped in a Holder, with the callback that receives the
 * active network's transport names as a list of strings.
 */
package unnamed;

import java.util.List;

/** Asks for the active network's transport names (connectivity plugin). */
public class NetworkTask {
    public final Holder holder;
    public final Callback callback;

    /**
     * connectivityManager is untyped and only stored; constructing the task queries nothing and
     * does not call the callback.
     */
    public NetworkTask(Object connectivityManager, Callback callback) {
        this.holder = new Holder(connectivityManager);
        this.callback = callback;
    }

    public static class Holder {
        public final Object service;

        public Holder(Object service) {
            this.service = service;
        }
    }

    public interface Callback {
        void onResult(List<String> transports);
    }
}
