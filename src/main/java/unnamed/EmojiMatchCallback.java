/*
 * A per-emoji callback that receives the matched text range and that emoji's span info.
 */
package unnamed;

/** Called for each emoji found while processing text; false stops the scan. */
public interface EmojiMatchCallback {
    boolean filterSequence(CharSequence text, int start, int end, EmojiSpanInfo spanInfo);

    Object unwrap();
}
