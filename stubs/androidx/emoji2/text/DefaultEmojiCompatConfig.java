// Stand-in for AndroidX Emoji2's DefaultEmojiCompatConfig: no system emoji font provider here (entry set by hand).
package androidx.emoji2.text;

import android.content.Context;

public final class DefaultEmojiCompatConfig {
    public static FontRequestEmojiCompatConfig entry;

    public static FontRequestEmojiCompatConfig find(Context context) {
        // The context is ignored.
        return entry;
    }
}
