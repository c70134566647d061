/*
 * Exercises ActionRunnable, whose final int picks the action, under Robolectric across crash
 * reporting, session files, replies, analytics, transport scheduling, pigeon channels and web view
 * callbacks. The reporter core is a process-wide singleton that every test shares, so setUp
 * empties its log and error lists and points the engine's Dart side at toDart, which collects
 * every message sent toward Dart. Work that runs off the calling thread is awaited by draining the
 * core's common worker and idling the main looper before asserting.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import io.appmetrica.analytics.impl.I0
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File
import java.nio.ByteBuffer
import java.nio.file.Files
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionPluginsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(context)
    /**
     * Entries are channel name and payload in send order, so single() checks both that exactly one
     * message went out and where it went.
     */
    private val toDart = ArrayList<Pair<String, ByteBuffer?>>()
    private val core = CrashReporter.instance().core

    @Before
    fun setUp() {
        engine.dart = FlutterEngine.DartSide { channel, message, _ -> toDart.add(channel to message) }
        // Without these clears, errors and log lines left by an earlier test in the same process
        // would break the single() assertions below.
        core.log.clear()
        core.nonFatals.clear()
        core.fatals.clear()
    }

    /**
     * Fixed text lets the tests match composed strings exactly; only fatality and the frame list
     * vary, and the tests pass null frames to get a failed result.
     */
    private fun report(fatal: Boolean, frames: List<DartStackFrame>?) = DartErrorReport().apply {
        exception = "StateError"
        reason = "bad state"
        information = "while loading"
        this.fatal = fatal
        buildId = "b0"
        loadingUnits = listOf("u1")
        stackFrames = frames
    }

    /**
     * The line number is a string so a test can pass one that does not parse as a number.
     */
    private fun frame(line: String) = DartStackFrame().apply {
        methodName = "load"
        fileName = "main.dart"
        lineNumber = line
    }

    @Test
    fun dartErrorIsRecordedWithKeysFramesAndLog() {
        val results = ArrayList<Result<Unit>>()
        val plugin = CrashlyticsPlugin(context, ChannelClient(engine, "crash"))
        val handler = Handler(Looper.getMainLooper())
        // Mode 6 records the Dart error and reports its outcome through the callback posted on the
        // main-looper handler.
        ActionRunnable(report(false, listOf(frame("12"), frame("x"))), plugin, { r: Result<Unit> -> results.add(r) }, handler, 6).run()
        // Awaiting an empty task on the common worker, then idling the main looper, lets the
        // queued recording and the posted callback finish before any assertion runs.
        core.workers.common.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(results.single().isSuccess)
        // Build-id keys are indexed: the build id takes index 0 and each loading unit follows, so
        // "u1" lands at index 1.
        assertEquals("b0", core.metadata.internalKeys.values["com.crashlytics.flutter.build-id.0"])
        assertEquals("u1", core.metadata.internalKeys.values["com.crashlytics.flutter.build-id.1"])
        val custom = (core.metadata.customKeys.store as KeyValueStore).values
        assertEquals("thrown bad state", custom["flutter_error_reason"])
        assertEquals("StateError", custom["flutter_error_exception"])
        val error = core.nonFatals.single()
        // The message joins the exception, ". Error thrown ", the reason and a period:
        // "StateError" and "bad state" give "StateError. Error thrown bad state.".
        assertEquals("StateError. Error thrown bad state.", error.message)
        // The frame whose line is not a number is dropped; a null class name becomes "".
        assertEquals("", error.stackTrace.single().className)
        // The report's information becomes the tail of the single log line, after a space.
        assertTrue(core.log.single().endsWith(" while loading"))
        // The plugin was built with a channel client named "crash", so its one notification
        // reaches Dart on that channel.
        assertEquals("crash", toDart.single().first)
    }

    @Test
    fun fatalErrorsAreRecordedAtOnceAndFailuresGoToTheCallback() {
        val results = ArrayList<Result<Unit>>()
        // With a null channel client the plugin still records errors and answers the callback.
        val plugin = CrashlyticsPlugin(context, null)
        val handler = Handler(Looper.getMainLooper())
        ActionRunnable(report(true, emptyList()), plugin, { r: Result<Unit> -> results.add(r) }, handler, 6).run()
        // Fatal reports are recorded before run returns, without draining the worker as the first
        // test does.
        assertEquals("StateError. Error thrown bad state.", core.fatals.single().message)

        // A non-fatal report with no frame list makes the second result a failure while the first
        // stays a success.
        ActionRunnable(report(false, null), plugin, { r: Result<Unit> -> results.add(r) }, handler, 6).run()
        assertTrue(results[0].isSuccess)
        assertTrue(results[1].isFailure)
    }

    @Test
    fun sessionMetadataIsWrittenToTheSessionFiles() {
        val root = Files.createTempDirectory("crash").toFile()
        val target = ReportTarget()
        target.store = StatsReporter(CrashFileStore(root))
        target.userIdRef.set("u7", true)
        // Mode 17 writes session s1's user id, custom keys and rollouts as JSON files under
        // open-sessions in the store's root.
        ActionRunnable(target, "s1", mapOf("level" to "3"), listOf(mapOf("rolloutId" to "r1")), 17).run()
        val dir = File(root, "open-sessions/s1")
        // The user id comes from the target's own reference, not from the arguments, and each file
        // holds one JSON object.
        assertEquals("{\"userId\":\"u7\"}", File(dir, "user-data").readText())
        assertEquals("{\"level\":\"3\"}", File(dir, "keys").readText())
        assertEquals("{\"rolloutsState\":[{\"rolloutId\":\"r1\"}]}", File(dir, "rollouts-state").readText())

        // No flags and no rollouts write no key or rollout file.
        ActionRunnable(ReportTarget().apply { store = target.store }, "s2", emptyMap<String, String>(), emptyList<Any>(), 17).run()
        assertFalse(File(root, "open-sessions/s2/keys").exists())
        assertFalse(File(root, "open-sessions/s2/rollouts-state").exists())

        // Mode 21 sets the user id, cut like keys.
        ActionRunnable(core, "u".repeat(1100), null, null, 21).run()
        // 1100 characters become 1024.
        assertEquals(1024, core.metadata.userId.length)
    }

    @Test
    fun repliesAndAnalyticsForwardTheirSlots() {
        val errors = ArrayList<List<Any?>>()
        // Only error calls are recorded; success and notImplemented are ignored, so the list shows
        // exactly what the error modes forwarded.
        val holder = MainThreadResult(object : MethodResult {
            override fun success(result: Any?) {}
            override fun error(code: String?, message: String?, details: Any?) {
                errors.add(listOf(code, message, details))
            }
            override fun notImplemented() {}
        })
        // Modes 7 and 13 both end in error(code, message, details): mode 7 passes a null details
        // slot and mode 13 passes 5 unchanged.
        ActionRunnable(holder, "no_file", "missing", null, 7).run()
        ActionRunnable(holder, "too_big", "large", 5, 13).run()
        assertEquals(listOf(listOf("no_file", "missing", null), listOf("too_big", "large", 5)), errors)

        val pluginReporter = I0()
        // Modes 9 and 14 forward id, message and third argument in the same order, each run adding
        // one report.
        ActionRunnable(pluginReporter, "id", "msg", "trace", 9).run()
        assertEquals(listOf(listOf("id", "msg", "trace")), pluginReporter.reports)
        val errorReporter = O0()
        val details = PluginErrorDetails()
        ActionRunnable(errorReporter, "id", "msg", details, 14).run()
        assertEquals(listOf(listOf<Any?>("id", "msg", details)), errorReporter.reports)
    }

    @Test
    fun transportEventsGoToTheirRegisteredBackend() {
        val scheduler = EventScheduler()
        val decorated = TransportEvent()
        // Backends are looked up by the target's backend name; the "bad" one throws while
        // decorating, to reach the failure path.
        scheduler.backendRegistry["cct"] = DecoratingBackend { decorated }
        scheduler.backendRegistry["bad"] = DecoratingBackend { throw IllegalStateException("broken") }
        val outcomes = ArrayList<Exception?>()
        val cct = ConnectionTarget()
        cct.backendName = "cct"
        // Mode 5 decorates the event with the named backend, stores the decorated result under the
        // target and reports success as a null exception.
        ActionRunnable(scheduler, cct, ScheduleCallback { outcomes.add(it) }, TransportEvent(), 5).run()
        assertNull(outcomes[0])
        assertSame(decorated, scheduler.store[cct]!!.single())

        // An unregistered name yields an IllegalArgumentException naming it, a throwing backend
        // passes its own exception on, and neither stores anything, so the store still holds one
        // target.
        ActionRunnable(scheduler, ConnectionTarget().apply { backendName = "none" }, ScheduleCallback { outcomes.add(it) }, TransportEvent(), 5).run()
        ActionRunnable(scheduler, ConnectionTarget().apply { backendName = "bad" }, ScheduleCallback { outcomes.add(it) }, TransportEvent(), 5).run()
        assertTrue(outcomes[1] is IllegalArgumentException)
        assertEquals("Transport backend 'none' is not registered", outcomes[1]!!.message)
        assertEquals("broken", outcomes[2]!!.message)
        assertEquals(1, scheduler.store.size)
    }

    @Test
    fun pigeonMessagesAreDecodedForTheirHandler() {
        val registry = InstanceRegistry()
        val channel = BasicMessageChannel(MessengerHandle(engine), "dev.flutter.pigeon.test", ApiCodec(registry), null)
        // The reference holds the encoded bytes; mode 2 decodes them with the channel's codec and
        // gives the decoded list to the handler.
        val ref = Ref.ObjectRef<Any>().apply { element = channel.codec.encodeMessage(listOf("a", 1)) }
        val got = ArrayList<Any?>()
        val handler = object : ChannelHandler() {
            override fun onMessage(message: Any?, r: ReplyTarget?) {
                got.add(message)
            }
        }
        ActionRunnable(handler, channel, ref, ReplyTarget { }, 2).run()
        assertEquals(listOf(listOf("a", 1)), got)
    }

    @Test
    fun webViewCallbackReachesDartOnlyForRegisteredClients() {
        val registry = InstanceRegistry()
        val client = WebViewClientProxy(WebViewClientApi(ApiRegistrar(registry, MessengerHandle(engine))))
        val view = WebView(context)
        // Neither the client nor the view has an instance id yet, so the callback sends nothing to
        // Dart.
        ActionRunnable(client, view, Message.obtain(), Message.obtain(), 18).run()
        assertTrue(toDart.isEmpty())

        // Ids are handed out in call order: the client gets 0 and the view 1, and the two messages
        // get 2 and 3 when the callback sends them.
        registry.identifierOf(client)
        registry.identifierOf(view)
        ActionRunnable(client, view, Message.obtain(), Message.obtain(), 18).run()
        val (name, message) = toDart.single()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", name)
        // Native objects go as their instance ids.
        assertEquals(listOf(0L, 1L, 2L, 3L), ApiCodec(registry).decodeMessage(message))
    }
}
