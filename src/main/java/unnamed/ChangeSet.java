/*
 * Builds the set table without hashing: ids fill slots 0, 1, 2 in iteration order, and each filled
 * slot's metadata byte is cleared to zero.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

/**
 * An int set in open-addressing layout: keys by slot and one metadata byte per slot, eight to a
 * long (0x80 empty; below 0x80 taken), with a trailing cloned group.
 */
public class ChangeSet {
    public final int[] keys;
    public final long[] metadata;

    public ChangeSet(int[] keys, long[] metadata) {
        this.keys = keys;
        this.metadata = metadata;
    }

    /** The ids in slot order from 0, in a table of 7, 15, 31... slots. */
    public static ChangeSet of(Collection<Integer> ids) {
        int capacity = 7;
        while (capacity < ids.size()) {
            capacity = capacity * 2 + 1;
        }
        // Ten ids give capacity 15, so (15+1+14) rounded down to 24 bytes makes 3 longs: 16 slot
        // bytes plus the cloned group of 8.
        long[] metadata = new long[((capacity + 1 + 7 + 7) & ~7) >> 3];
        Arrays.fill(metadata, 0x8080808080808080L);
        int[] keys = new int[capacity];
        int slot = 0;
        for (int id : ids) {
            keys[slot] = id;
            // Slot 9 clears bits 8 to 15 of metadata[1], marking that slot taken.
            metadata[slot >> 3] &= ~(0xFFL << ((slot & 7) << 3));
            slot++;
        }
        return new ChangeSet(keys, metadata);
    }
}
