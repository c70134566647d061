/*
 * Turns a raw reply from Dart into one outcome for the wrapped target. A list longer than one
 * element becomes an error built from its first three items, a shorter list means success, and
 * anything that is not a list means the channel could not be reached.
 */
package unnamed;

import java.util.List;

/**
 * Turns Dart's answer to a webview callback (kind names the callback) into its outcome for
 * callback: null on success, else a WebKitError.
 */
public class ReplyAdapter implements ReplyTarget {
    public final int kind;
    public final ReplyTarget callback;

    public ReplyAdapter(int kind, ReplyTarget callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object answer) {
        // An answer list of more than one item is [code, message, details]; no list at all means
        // nothing on the Dart side took the call.
        if (answer instanceof List) {
            List<?> list = (List<?>) answer;
            // For example, ["bad", "msg", null] gives an error with code bad, while [x] or []
            // gives null, meaning success.
            callback.reply(list.size() > 1 ? new WebKitError((String) list.get(0), (String) list.get(1), list.get(2)) : null);
        } else {
            callback.reply(new WebKitError("channel-error", "Unable to establish connection on channel.", ""));
        }
    }
}
