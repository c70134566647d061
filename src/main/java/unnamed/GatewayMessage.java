/*
 * Base gateway frame: a type name plus a sequence number that defaults to 0.
 */
package unnamed;

/** A gateway frame, told apart on the wire by "type" (see JsonAdapters.FRAME_TYPES). */
public class GatewayMessage {
    public String type;
    public int seq;

    public GatewayMessage(String type) {
        this.type = type;
    }
}
