/*
 * Contract for building a track's codec adapter. Creation may fail with IOException.
 */
package unnamed;

import java.io.IOException;

/** Creates the MediaCodec adapter for a track. */
public interface AdapterProvider {
    AdapterResult createAdapter(TrackRequest request) throws IOException;
}
