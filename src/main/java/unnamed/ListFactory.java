/*
 * Static shortcut to Kotlin's listOf for a one-element read-only list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list builders. */
public final class ListFactory {
    public static List singletonOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
