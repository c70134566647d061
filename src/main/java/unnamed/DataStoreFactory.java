/*
 * Builds a file-backed store from a serializer, a corruption handler, the coroutine scope it works
 * in and a function that yields its file.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class DataStoreFactory {
    /** A store of one value in the produced file, read and written with serializer. */
    public static DataStore create(StoreSerializer serializer, MultiRoleHandler corruptionHandler, CoroutineScope scope,
            Function0<File> produceFile) {
        // Each call returns a new FileStore instance; nothing here caches or shares stores per
        // file.
        return new FileStore(serializer, corruptionHandler, scope, produceFile);
    }
}
