/*
 * seq() returns the field unchanged; a null seq marks a message that answers no request.
 */
package unnamed;

/** A gateway message that may answer a request: seq is the request's sequence number, or null. */
public class CallMessage extends PayloadMessage {
    public String seq;

    public String seq() {
        return seq;
    }
}
