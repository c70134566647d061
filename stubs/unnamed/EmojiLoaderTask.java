// Stand-in for AndroidX Emoji2's background metadata loader: the context it finds the font provider in.
package unnamed;

import android.content.Context;

public class EmojiLoaderTask {
    public final Context context;

    public EmojiLoaderTask(Context context) {
        this.context = context;
    }
}
