/*
 * A mutable per-emoji record whose public int flags callers set and test bit by bit.
 */
package unnamed;

/** What is known about one emoji; bit 4 of flags marks it excluded. */
public class EmojiSpanInfo {
    public int flags;
}
