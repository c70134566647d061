/*
 * Shares one immutable empty list. Its raw type lets any element type use it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Unmodifiable array-backed lists. */
public final class ArrayFixedList {
    public static final List EMPTY = Collections.emptyList();
}
