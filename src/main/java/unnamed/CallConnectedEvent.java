/*
 * Posted when the server reports the call connected, with that notice's headers.
 */
package unnamed;

import java.util.Map;

public class CallConnectedEvent extends ChannelEvent {
    public final Map headers;

    public CallConnectedEvent(Map headers) {
        this.headers = headers;
    }
}
