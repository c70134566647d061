/*
 * An incoming-call payload message; the only state it adds is the video flag b.
 */
package unnamed;

/** An incoming call: params are [call id, caller user name, caller display name, headers, SDP offer]; b is set when the offer sends video. */
public class IncomingMsg extends CallScopedMessage {
    public boolean b;
}
