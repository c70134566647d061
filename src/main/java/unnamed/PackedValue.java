/*
 * The value is high·2^64 + mid·2^32 + low; for example, (0, 1, 5) is 2^32 + 5.
 */
package unnamed;

/** A 96-bit number as three unsigned 32-bit words held in longs (0 to 2^32 - 1), high word first. */
public final class PackedValue {
    public final long high;
    public final long mid;
    public final long low;

    /**
     * The words are stored as given, without checking that they fit in 32 bits.
     */
    public PackedValue(long high, long mid, long low) {
        this.high = high;
        this.mid = mid;
        this.low = low;
    }
}
