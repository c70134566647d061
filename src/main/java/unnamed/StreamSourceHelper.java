package unnamed;

import android.util.LongSparseArray;

/** Hands an entry its values. */
public final class StreamSourceHelper {
    public static void a(ZoneEntry entry, LongSparseArray values) {
        entry.values = values;
    }
}
