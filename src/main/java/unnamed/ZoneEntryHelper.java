/*
 * Assigns the array by reference, replacing whatever the entry held before.
 */
package unnamed;

import android.util.LongSparseArray;

/** Hands an entry its values. */
public final class ZoneEntryHelper {
    public static void setValues(ZoneEntry entry, LongSparseArray values) {
        entry.values = values;
    }
}
