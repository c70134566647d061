/*
 * Reads an ID3v2 header, skips an extended header when one is flagged, and then walks the frame
 * headers. Each frame body whose id the filter accepts is copied into a list, which becomes the
 * TagMetadata. The walk stops at padding (a zero byte where a frame id would start), at a frame
 * whose size is zero or less, or at a frame that would run past size.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Splits an ID3v2 tag into its frames; a filter, when given, picks the frames kept. */
public final class TagDecoder {
    public final FrameFilter filter;

    public TagDecoder(FrameFilter filter) {
        this.filter = filter;
    }

    /** Null when the bytes are not an ID3v2.2–2.4 tag. */
    public TagMetadata decode(int size, byte[] data) {
        // size is the count of valid bytes in data. The 10-byte header has to fit within it.
        if (size < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return null;
        }
        int major = data[3];
        if (major < 2 || major > 4) {
            return null;
        }
        int position = 10;
        // An extended header (flag 0x40, v2.3+) is skipped by its size.
        if (major > 2 && (data[5] & 0x40) != 0) {
            // v2.4 stores this size synch-safe and counting its own 4 bytes, while v2.3 stores a
            // plain int that excludes them. Example: a v2.3 size of 6 moves position from 10 to
            // 20, and so does a v2.4 size of 10.
            position += 4 + (major == 4 ? synchSafe(data, 10) - 4 : readInt(data, 10, 4));
        }
        int idLength = major == 2 ? 3 : 4;
        int headerLength = major == 2 ? 6 : 10;
        List<Map.Entry<String, byte[]>> frames = new ArrayList<>();
        // A whole frame header must fit before size, or the walk ends.
        while (position + headerLength <= size && data[position] != 0) {
            String id = new String(data, position, idLength, StandardCharsets.ISO_8859_1);
            int frameSize = major == 2 ? readInt(data, position + 3, 3)
                    : major == 4 ? synchSafe(data, position + 4) : readInt(data, position + 4, 4);
            int body = position + headerLength;
            // A bad frame ends the walk instead of being skipped. Frames found before it are still
            // returned.
            if (frameSize <= 0 || body + frameSize > size) {
                break;
            }
            if (filter == null || filter.evaluate(major, id)) {
                // The body is copied, so the result does not share data's array.
                frames.add(new AbstractMap.SimpleEntry<>(id, Arrays.copyOfRange(data, body, body + frameSize)));
            }
            position = body + frameSize;
        }
        return new TagMetadata(frames);
    }

    private static int readInt(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // Big-endian. Example: bytes 0x00 0x01 0x02 give 258.
            value = value << 8 | (data[offset + i] & 0xFF);
        }
        return value;
    }

    private static int synchSafe(byte[] data, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Keeps the low 7 bits of each byte. Example: 0x00 0x00 0x02 0x01 gives 2*128+1 = 257.
            value = value << 7 | (data[offset + i] & 0x7F);
        }
        return value;
    }
}
