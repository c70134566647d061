// Stand-in for AndroidX Emoji2's FontRequestMetadataLoader: loads on executor (set under lock) and answers the callback.
package unnamed;

import java.util.concurrent.Executor;

public class FontRequestLoader implements FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    public Object metadata;

    @Override
    public void load(FontLoadCallback callback) {
        // Unlike Emoji2, no font is fetched and no executor is made when none is set: onLoaded
        // always gets the metadata field.
        executor.execute(() -> callback.callback.onLoaded(metadata));
    }
}
