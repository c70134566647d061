/*
 * Keeps one value in a file behind a mutex and caches it in a state flow. The flow holds a
 * sentinel until the first load. Both updateData and getData call read first, which loads the file
 * only while the cache holds that sentinel. updateData then runs the transform, and only a changed
 * value is written and then published to the flow.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A single-process store of one value in a file (a DataStore). The file is read on first use; a
 * missing file gives the serializer's default, a corrupt one the handler's replacement. An update
 * writes the file (through a temporary file) only when the value changed.
 */
class FileStore(
    private val serializer: StoreSerializer,
    private val corruptionHandler: MultiRoleHandler,
    private val scope: CoroutineScope,
    private val produceFile: () -> File,
) : DataStore {
    /**
     * Held across an update's read, transform and write, so concurrent updates run one at a time
     * and each transform sees the previous result.
     */
    private val mutex = Mutex()
    /**
     * Holds UNREAD until the first load, and after that the value last loaded or successfully
     * written.
     */
    private val current = MutableStateFlow<Any?>(UNREAD)

    override suspend fun updateData(transform: Function2Action): Any? = mutex.withLock {
        val old = read()
        // The transform gets this coroutine's continuation directly, and either returns its value
        // or suspends.
        val new = suspendCoroutineUninterceptedOrReturn<Any?> { transform.invoke(old, it) }
        if (new != old) {
            // The write comes before publishing, so if write throws, the cache keeps the old value
            // and the exception leaves updateData.
            io { write(new) }
            current.value = new
        }
        new
    }

    override fun getData(): DataStream = object : DataStream {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            // The lock makes the first load wait for an update in progress instead of reading
            // alongside it.
            mutex.withLock { read() }
            current.filter { it !== UNREAD }.collect(collector)
        }
    }

    private suspend fun read(): Any? {
        if (current.value === UNREAD) {
            current.value = io {
                val file = produceFile()
                if (!file.exists()) {
                    serializer.defaultValue()
                } else {
                    try {
                        FileInputStream(file).use { serializer.readFrom(it) }
                    } catch (e: DataCorruptionException) {
                        val replacement = corruptionHandler.handleCorruption(e)
                        // The replacement is written at once, so the file no longer holds the
                        // corrupt bytes.
                        write(replacement)
                        replacement
                    }
                }
            }
        }
        return current.value
    }

    private fun write(value: Any?) {
        val file = produceFile()
        file.parentFile?.mkdirs()
        // For store.pb the bytes go to store.pb.tmp and are synced to the device, and only then
        // does the rename put them in place of the file.
        val scratch = File(file.path + ".tmp")
        FileOutputStream(scratch).use {
            serializer.writeTo(value, OutputHolder(it))
            it.fd.sync()
        }
        if (!scratch.renameTo(file)) {
            throw IOException("Unable to rename $scratch to $file")
        }
    }

    /** File work runs in the store's scope context, still under the caller's job. */
    private suspend fun <T> io(block: () -> T): T = withContext(scope.coroutineContext.minusKey(Job)) { block() }

    private companion object {
        /**
         * It is compared by identity, so it differs from every stored value, null included.
         */
        val UNREAD = Any()
    }
}
