/*
 * Holds the decoded frame list as given. The decoder appends frames as it walks, so the list keeps
 * tag order.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** The frames of one ID3 tag: frame id and body, in tag order. */
public final class TagMetadata {
    public final List<Map.Entry<String, byte[]>> frames;

    public TagMetadata(List<Map.Entry<String, byte[]>> frames) {
        this.frames = frames;
    }
}
