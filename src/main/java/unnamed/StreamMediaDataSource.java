/*
 * Serves a platform media player's random-access reads from a StreamSource, tracking the stream
 * offset in position so that a read at the current offset needs no seek; the size is reported as
 * unknown (-1).
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    /**
     * Offset of the next byte in source; set to -1 after an exception or a negative read, so the
     * next read seeks without the end check.
     */
    public long position;
    public final StreamSource source;

    public StreamMediaDataSource(StreamSource streamSource) {
        this.source = streamSource;
    }

    @Override // android.media.MediaDataSource, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return -1L;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long readPosition, byte[] buffer, int offset, int size) {
        StreamSource streamSource = this.source;
        InputStream inputStream = streamSource.in;
        if (size == 0) {
            return 0;
        }
        try {
            if (readPosition < 0) {
                return -1;
            }
            long current = this.position;
            if (current != readPosition) {
                // A read starting at or past the bytes still available returns -1; for example,
                // position 100 with 50 available rejects 160 but seeks to 120.
                if (current >= 0 && readPosition >= inputStream.available() + current) {
                    return -1;
                }
                streamSource.seek(readPosition);
                this.position = readPosition;
            }
            if (size > inputStream.available()) {
                size = inputStream.available();
            }
            int bytesRead = streamSource.read(buffer, offset, size);
            if (bytesRead >= 0) {
                this.position += bytesRead;
                return bytesRead;
            }
        } catch (IOException unused) {
        }
        this.position = -1L;
        return -1;
    }
}
