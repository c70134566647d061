package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A plugin call's outcome callback, as the crash plugin's Dart API takes it. */
typealias UnitResultCallback = (Result<Unit>) -> Unit

/** The crash-reporting plugin: records Dart errors; errorChannel, its method channel, hears each error's reason. */
class CrashlyticsPlugin(@JvmField var applicationContext: Context?, @JvmField var errorChannel: ChannelClient?) :
    FlutterPlugin, MethodCallHandler {
    constructor() : this(null, null)

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        applicationContext = binding.a
        errorChannel = ChannelClient(binding.c, "plugins.flutter.io/firebase_crashlytics").also { it.subscribe(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        errorChannel?.subscribe(null)
    }

    /** Runs a Dart call as the crash SDK's task on its worker; recordError answers through its callback. */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val core = CrashReporter.instance().core
        val worker = core.workers.common
        when (call.method) {
            "Crashlytics#recordError" -> return executor.execute(ActionRunnable(dartError(call), this,
                { r: Result<Unit> -> r.fold({ result.success(null) }, { result.error("firebase_crashlytics", it.message, null) }) },
                Handler(Looper.getMainLooper()), 6))
            "Crashlytics#setCustomKey" -> worker.submit(CustomKeyTask(core, call.argument("key"), call.argument("value"), 0))
            "Crashlytics#setUserIdentifier" -> worker.submit(ActionRunnable(core, call.argument("identifier"), null, null, 21))
            "Crashlytics#log" -> worker.submit(LogTask(core, System.currentTimeMillis() - core.startTime, call.argument("message")))
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    /** The error as Dart sends it: stackTraceElements are maps of class, method, file and line. */
    private fun dartError(call: MethodCall) = DartErrorReport().apply {
        exception = call.argument("exception")
        reason = call.argument("reason")
        information = call.argument("information") ?: ""
        fatal = call.argument<Boolean>("fatal") == true
        buildId = call.argument("buildId") ?: ""
        loadingUnits = call.argument("loadingUnits") ?: emptyList()
        stackFrames = call.argument<List<Map<String, Any?>>>("stackTraceElements")?.map {
            DartStackFrame().apply {
                className = it["class"] as String?
                methodName = it["method"] as String?
                fileName = it["file"] as String?
                lineNumber = it["line"]?.toString()
            }
        }
    }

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
