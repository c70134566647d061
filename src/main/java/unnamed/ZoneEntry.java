/*
 * Holds one publicly writable sparse array keyed by long ids.
 */
package unnamed;

import android.util.LongSparseArray;

/** An entry keyed by id whose values ZoneEntryHelper fills. */
public class ZoneEntry {
    public LongSparseArray values;
}
