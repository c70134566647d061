/*
 * Posted when the server reports ringing, carrying that notice's headers.
 */
package unnamed;

import java.util.Map;

public class CallRingingEvent extends ChannelEvent {
    public final Map headers;

    public CallRingingEvent(Map headers) {
        this.headers = headers;
    }
}
