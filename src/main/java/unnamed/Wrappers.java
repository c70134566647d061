/*
 * Packs one Long, null included, into a fixed-size one-element list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Pigeon argument lists. */
public final class Wrappers {
    public static List<Object> wrapLong(Long value) {
        return Collections.singletonList(value);
    }
}
