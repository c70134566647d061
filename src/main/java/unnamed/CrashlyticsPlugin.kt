/*
 * Passes Dart crash-reporting calls to the shared crash reporter. On attach it builds the
 * reporter's controller only once per process, because CrashReporter is a singleton, and then
 * subscribes to its method channel. onMethodCall turns each known method into a task, runs it on a
 * cached thread pool, and answers Dart through a callback that maps a Kotlin Result to success or
 * error; the companion's helpers let Java tasks deliver those Results.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A plugin call's outcome callback, as the crash plugin's Dart API takes it. */
typealias UnitResultCallback = (Result<Unit>) -> Unit

/** The crash-reporting plugin: records Dart errors; errorChannel, its method channel, hears each error's reason. */
class CrashlyticsPlugin(@JvmField var applicationContext: Context?, @JvmField var errorChannel: ChannelClient?) :
    FlutterPlugin, MethodCallHandler {
    /**
     * Both fields start null and are set in onAttachedToEngine.
     */
    constructor() : this(null, null)

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        applicationContext = binding.a
        val core = CrashReporter.instance().core
        // A second engine attach finds the controller already set and reuses it, so the report
        // files are scanned only once per process.
        if (core.controller == null) {
            // The report files; reports left from earlier runs wait for the app's consent.
            val files = CrashFileStore(File(binding.a.filesDir, ".crashlytics"))
            val controller = CrashReportController(files, SessionReporter(ReportPersistence(files)), DataCollectionArbiter(),
                BackgroundWorker(WorkerExecutor()))
            // True when reportsDir lists any file; a missing directory lists as null, which
            // safeList turns into false.
            controller.unsentReports.trySetResult(CrashFileStore.safeList(files.reportsDir.listFiles()).isNotEmpty())
            // Runs on the worker's executor once the app answers reportAction; a false answer is
            // still a success, so the wrapper runs for either choice.
            controller.reportAction.task.onSuccessTask(controller.worker.executor as WorkerExecutor,
                MultiRoleWrapper(2, controller, TaskResults.forResult(null)))
            // Set last, after both task sources are wired.
            core.controller = controller
        }
        // A new channel on each attach replaces the old reference, and detach unsubscribes
        // whichever channel is current.
        errorChannel = ChannelClient(binding.c, "plugins.flutter.io/firebase_crashlytics").also { it.subscribe(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        errorChannel?.subscribe(null)
    }

    /** Runs a Dart call as the crash SDK's task on the plugin's pool; each answers through its callback. */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        // Unit becomes null because a void call reaches Dart as null; a failure becomes an error
        // with the plugin's code and the exception's message.
        val answer = { outcome: Result<Any?> ->
            outcome.fold({ result.success(if (it == Unit) null else it) }, { result.error("firebase_crashlytics", it.message, null) })
        }
        // Unknown methods answer notImplemented and return before any task is queued.
        val task: Runnable = when (call.method) {
            "Crashlytics#recordError" -> ActionRunnable(dartError(call), this, answer, Handler(Looper.getMainLooper()), 6)
            "Crashlytics#setCustomKey" -> ThreeArgumentTask(call.argument<String>("key"), call.argument<String>("value"), answer, this)
            "Crashlytics#setUserIdentifier" -> TargetArgumentTask(16, call.argument("identifier"), TaskCallback { answer(it) })
            "Crashlytics#log" -> TargetArgumentTask(17, call.argument("message"), TaskCallback { answer(it) })
            "Crashlytics#sendUnsentReports" -> TargetRunnable(answer, this, 15)
            "Crashlytics#checkForUnsentReports" -> TargetRunnable(answer, this, 16)
            "Crashlytics#didCrashOnPreviousExecution" -> TargetRunnable(answer, this, 17)
            "Crashlytics#deleteUnsentReports" -> TargetRunnable(answer, this, 18)
            else -> return result.notImplemented()
        }
        // The cached pool is unbounded, so calls can run at the same time and finish out of order;
        // each call answers for itself.
        executor.execute(task)
    }

    /** The error as Dart sends it: stackTraceElements are maps of class, method, file and line. */
    private fun dartError(call: MethodCall) = DartErrorReport().apply {
        exception = call.argument("exception")
        reason = call.argument("reason")
        // Missing text fields default to empty and a missing unit list to an empty list, while
        // exception and reason stay null.
        information = call.argument("information") ?: ""
        // Only an explicit true counts; a null or false value gives a non-fatal report.
        fatal = call.argument<Boolean>("fatal") == true
        buildId = call.argument("buildId") ?: ""
        loadingUnits = call.argument("loadingUnits") ?: emptyList()
        // stackFrames is null, not empty, when Dart sends no stackTraceElements.
        stackFrames = call.argument<List<Map<String, Any?>>>("stackTraceElements")?.map {
            DartStackFrame().apply {
                // Each map value is cast to String?, so a class, method or file that is not a
                // string throws ClassCastException; the line is turned into text, so 42 becomes
                // "42".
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
