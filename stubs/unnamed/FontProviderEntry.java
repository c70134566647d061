// Stand-in for AndroidX Emoji2's font-request config: the loader it was made with.
package unnamed;

public class FontProviderEntry {
    public Object loader;

    public FontProviderEntry(Object loader) {
        this.loader = loader;
    }
}
