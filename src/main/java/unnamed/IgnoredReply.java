/*
 * A reply target that drops every outcome, for callbacks whose result is not used.
 */
package unnamed;

/** The outcome callback of a webview callback whose result nobody needs (kind names it). */
public final class IgnoredReply implements ReplyTarget {
    public final int kind;

    public IgnoredReply(int kind) {
        this.kind = kind;
    }

    @Override
    public void reply(Object outcome) {
    }
}
