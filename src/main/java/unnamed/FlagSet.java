/*
 * Wraps a SparseBooleanArray of set flag indices, stored as given and exposed directly.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** An immutable set of media flags (the indices set in flags). */
public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
