/*
 * Defines the store contract shared by file-backed and delegating stores: suspend updates plus a
 * stream of stored values.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A DataStore-style store. updateData(transform) is a suspend call that replaces the stored value with
 * transform(current) and returns the new value; getData() streams the stored values.
 */
public interface DataStore {
    /**
     * In compiled suspend form, the return is either the new value or the coroutine suspension
     * marker, in which case the result arrives later through continuation.
     */
    Object updateData(Function2Action transform, Continuation continuation);

    DataStream getData();
}
