// Stand-in for AndroidX Emoji2's MetadataRepoLoader.
package unnamed;

public interface FontLoader {
    void load(FontLoadCallback callback);
}
