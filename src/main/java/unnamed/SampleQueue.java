package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/** Loaded samples of one track, read in order; its format is read first. */
public final class SampleQueue {
    public final TrackFormat format;
    public final ArrayList<Long> times = new ArrayList<>();
    public final ArrayList<byte[]> samples = new ArrayList<>();
    public int readPosition;
    public boolean formatRead;
    public IOException error;

    public SampleQueue(TrackFormat format) {
        this.format = format;
    }

    public void add(long timeUs, byte[] data) {
        times.add(timeUs);
        samples.add(data);
    }

    public boolean isReady(boolean loadingFinished) {
        return readPosition < samples.size() || loadingFinished;
    }

    /** How many unread samples start at or before the position. */
    public int skipCount(long timeUs, boolean loadingFinished) {
        int count = 0;
        while (readPosition + count < times.size() && times.get(readPosition + count) <= timeUs) {
            count++;
        }
        return count;
    }

    public void skip(int count) {
        readPosition += count;
    }

    public int read(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags, boolean loadingFinished) {
        if (!formatRead) {
            formatRead = true;
            formatHolder.format = format;
            return -5;
        }
        if (readPosition < samples.size()) {
            byte[] data = samples.get(readPosition);
            buffer.timeUs = times.get(readPosition++);
            buffer.reserve(data.length);
            buffer.data.put(data);
            return -4;
        }
        if (loadingFinished) {
            buffer.flags = 4;
            return -4;
        }
        return -3;
    }

    public void maybeThrowError() throws IOException {
        if (error != null) {
            throw error;
        }
    }
}
