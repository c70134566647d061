/*
 * A message body listing hidden streams with their reasons and streams shown again; the getters
 * return the live fields as raw types, not copies.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

/** A structured in-call message: video streams hidden (with the reason) and shown again. */
public class EndpointStreamsMessage extends ParamsHolder {
    public HashMap<String, StreamHideReason> hiddenStreams;
    public Set<String> appearedStreams;

    public HashMap getHiddenStreams() {
        return hiddenStreams;
    }

    public Set getAppearedStreams() {
        return appearedStreams;
    }
}
