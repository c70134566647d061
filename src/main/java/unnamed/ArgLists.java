/*
 * Builds fixed-size lists backed by the given argument array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** Argument lists of pigeon calls. */
public final class ArgLists {
    public static List<Object> of(Object... args) {
        return Arrays.asList(args);
    }
}
