// Stand-in for AndroidX Emoji2's MetadataRepoLoaderCallback.
package unnamed;

public abstract class EmojiLoadCallback {
    public abstract void onLoaded(Object metadata);

    public abstract void onFailed(Throwable error);
}
