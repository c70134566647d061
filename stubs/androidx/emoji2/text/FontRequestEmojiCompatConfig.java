// Stand-in for AndroidX Emoji2's font-request config: the loader it was made with.
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public Object loader;

    public FontRequestEmojiCompatConfig(Object loader) {
        this.loader = loader;
    }
}
