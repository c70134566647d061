/*
 * Wraps a text for the signalling transport. The text is fixed at construction.
 */
package unnamed;

/** A raw text sent on the signalling transport as it is. */
public class StringMessage extends SignalingRequest {
    public final String text;

    public StringMessage(String text) {
        this.text = text;
    }
}
