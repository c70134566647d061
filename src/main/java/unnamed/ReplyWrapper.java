/*
 * Behaves exactly like ReplyAdapter; only the type differs.
 */
package unnamed;

/** The reply adapter of the onReceivedHttpError callback. */
public final class ReplyWrapper extends ReplyAdapter {
    public ReplyWrapper(int kind, ReplyTarget callback) {
        super(kind, callback);
    }
}
