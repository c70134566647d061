/*
 * A cursor over a byte array that can grow. Reads advance position, but peekInt does not. Callers
 * must keep position within limit themselves, because reads past the array throw
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.Arrays;

/** Reads big-endian values from a byte array between position and limit. */
public class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedInt24() {
        // Example: the bytes 01 02 03 give 0x010203, which is 66051.
        int value = (data[position] & 0xFF) << 16 | (data[position + 1] & 0xFF) << 8 | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    /** Four bytes of 7 bits each (ID3 sizes). */
    public int readSynchSafeInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Example: the bytes 00 00 02 01 give 2*128+1 = 257, since the high bit of each byte
            // is dropped.
            value = value << 7 | (data[position++] & 0x7F);
        }
        return value;
    }

    /** Reads four bytes without moving the position. */
    public int peekInt() {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }

    /** Grows the array, keeping its bytes, when it is shorter than size. */
    public void ensureCapacity(int size) {
        if (size > data.length) {
            // Position and limit keep their values.
            data = Arrays.copyOf(data, size);
        }
    }
}
