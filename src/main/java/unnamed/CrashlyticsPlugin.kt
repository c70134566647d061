package unnamed

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A plugin call's outcome callback, as the crash plugin's Dart API takes it. */
typealias UnitResultCallback = (Result<Unit>) -> Unit

/** The crash-reporting plugin: records Dart errors; errorChannel hears each error's reason. */
class CrashlyticsPlugin(@JvmField val applicationContext: Context, @JvmField val errorChannel: ChannelClient?) {
    companion object {
        /** The thread pool the plugin's calls run on. */
        @JvmField
        val executor: ExecutorService = Executors.newCachedThreadPool()

        /** Answers a call that threw: the callback gets the failure. */
        @JvmStatic
        fun reportFailure(callback: UnitResultCallback, e: Exception) {
            callback.invoke(Result.failure(e))
        }

        /** Answers a call that succeeded (Java cannot box a kotlin.Result itself). */
        @JvmStatic
        fun reportSuccess(callback: UnitResultCallback) {
            callback.invoke(Result.success(Unit))
        }

        /** Answers a call of any result type that threw: the callback gets the failure. */
        @JvmStatic
        fun <T> fail(callback: (Result<T>) -> Unit, e: Exception) {
            callback.invoke(Result.failure(e))
        }
    }
}
