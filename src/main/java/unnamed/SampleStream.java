package unnamed;

import java.io.IOException;

/** A track's samples as a renderer reads them. */
public interface SampleStream {
    boolean isReady();

    /** Skips samples up to the position; returns how many. */
    int skipData(long positionUs);

    /** -5 format read, -4 sample (or end of stream) read, -3 nothing read. */
    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags);

    void maybeThrowError() throws IOException;
}
