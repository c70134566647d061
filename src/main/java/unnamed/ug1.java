package unnamed;

import android.util.SparseBooleanArray;

/** An immutable set of media flags (the indices set in a). */
public final class ug1 {
    public final SparseBooleanArray a;

    public ug1(SparseBooleanArray flags) {
        this.a = flags;
    }
}
