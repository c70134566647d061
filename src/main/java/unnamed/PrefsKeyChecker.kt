/*
 * Reports whether a private SharedPreferences file holds data, but only after a suspend predicate
 * on the given value passes, so the file is opened lazily on the first check that gets past it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PrefsKeyChecker(
    val context: Context,
    val prefsName: String,
    keys: Set<String>,
    val predicate: suspend (Any?) -> Boolean,
    val collector: DataCollector,
) {

    val prefs: Lazy<SharedPreferences> = lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    // NONE (compared by identity) means every stored key counts.
    val keys: Set<String>? = if (keys === PrefsKeys.NONE) null else keys.toMutableSet()

    suspend fun checkHasData(value: Any?): Boolean {
        if (!predicate.invoke(value)) return false

        // With no key set, any stored entry counts; otherwise one listed key being present is
        // enough.
        if (keys == null) return prefs.value.all.isNotEmpty()

        return keys.any { prefs.value.contains(it) }
    }
}
