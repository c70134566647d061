/*
 * Event for a received SIP INFO, carrying its content type, body and headers.
 */
package unnamed;

import java.util.Map;

public class SipInfoReceivedEvent extends ChannelEvent {
    public final String type;
    public final String body;
    public final Map headers;

    public SipInfoReceivedEvent(String type, String body, Map headers) {
        this.type = type;
        this.body = body;
        this.headers = headers;
    }
}
