/*
 * Event with a failed call's handle, numeric code, description and headers, letting listeners tell
 * the cause and read server headers.
 */
package unnamed;

import java.util.Map;

public class CallFailedEvent extends ChannelEvent {
    public final SessionHandle call;
    public final int code;
    public final String description;
    public final Map headers;

    public CallFailedEvent(SessionHandle call, int code, String description, Map headers) {
        this.call = call;
        this.code = code;
        this.description = description;
        this.headers = headers;
    }
}
