/*
 * Walks an OpenType font's table directory to find the meta table, then walks that table's data
 * maps to find the Emji map, and returns a slice over that map's bytes. It reads through a
 * big-endian duplicate, so the caller's position and byte order are left unchanged, and the slice
 * shares the font's content.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds the emoji metadata ("Emji" data of the "meta" table) in an OpenType font. */
public final class MetadataParser {
    private static final int META = 0x6D657461;
    private static final int EMJI = 0x456D6A69;

    public static ByteBuffer parse(ByteBuffer font) throws IOException {
        ByteBuffer in = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // Font offsets count from the font's own start, so base lets the font begin anywhere
        // within the buffer.
        int base = in.position();
        in.position(base + 4);
        // The table count is an unsigned 16-bit value at byte 4, masked to lie in the range 0 to
        // 65535.
        int tables = in.getShort() & 0xffff;
        in.position(base + 12);
        // Directory records start at byte 12 and are 16 bytes each: tag, checksum (skipped),
        // offset and length (skipped).
        for (int i = 0; i < tables; i++) {
            int tag = in.getInt();
            in.getInt();
            int offset = in.getInt();
            in.getInt();
            if (tag == META) {
                // meta: version, flags, reserved, map count, then (tag, offset, length) maps.
                in.position(base + offset + 12);
                int maps = in.getInt();
                for (int j = 0; j < maps; j++) {
                    int mapTag = in.getInt();
                    int dataOffset = in.getInt();
                    int length = in.getInt();
                    if (mapTag == EMJI) {
                        // Map offsets are relative to the meta table; for example, a table at 400
                        // with a map offset of 80 puts the data at base + 480, and the slice is
                        // then limited to length bytes.
                        in.position(base + offset + dataOffset);
                        ByteBuffer data = in.slice();
                        data.limit(length);
                        return data;
                    }
                }
            }
        }
        // Reached when the font has no meta table, or its meta table has no Emji map.
        throw new IOException("Cannot read metadata.");
    }
}
