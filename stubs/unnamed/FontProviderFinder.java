// Stand-in for AndroidX Emoji2's DefaultEmojiCompatConfig: no system emoji font provider here (entry set by hand).
package unnamed;

import android.content.Context;

public final class FontProviderFinder {
    public static FontProviderEntry entry;

    public static FontProviderEntry find(Context context) {
        return entry;
    }
}
