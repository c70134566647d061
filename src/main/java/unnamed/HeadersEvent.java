/*
 * A ChannelEvent whose headers map is set after construction, not by the constructor.
 */
package unnamed;

import java.util.Map;

/** Headers the far end sent during the call. */
public class HeadersEvent extends ChannelEvent {
    public Map headers;
}
