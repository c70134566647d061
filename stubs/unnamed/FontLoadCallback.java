// Stand-in for AndroidX Emoji2's loader callback wrapper: forwards to callback and shuts executor down when done.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class FontLoadCallback {
    public final EmojiLoadCallback callback;
    public final ThreadPoolExecutor executor;

    public FontLoadCallback(EmojiLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
