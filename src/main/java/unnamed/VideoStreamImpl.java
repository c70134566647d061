/*
 * A VideoStream with a fixed id and type string; senders starts as an empty mutable list in each
 * instance and is exposed through the public field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A video stream: its id, type ("video" or "screen_sharing") and the senders carrying it. */
public class VideoStreamImpl implements VideoStream {
    public final String id;
    public final String type;
    public final List senders = new ArrayList();

    public VideoStreamImpl(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
