/*
 * Builds lists: an immutable one-item list, or a resizable ArrayList copy of the varargs items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    public static List singletonList(Object item) {
        return Collections.singletonList(item);
    }

    public static List listOf(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
