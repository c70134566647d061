/*
 * Tests one type, MultiRoleWrapper, in many roles. Each test builds it from a different
 * constructor argument list, most often starting with an int, then calls the method that role
 * uses. The roles range from flow completion and error handling, a file-backed settings store and
 * call signaling to crash-report consent, codecs, byte layouts, file locks, fonts, drawables and
 * action modes. Robolectric supplies the application context, activities and the main looper, and
 * work posted to that looper runs only when a test idles it through shadowOf. Flow tests run
 * inside runBlocking and pair upstream, which emits given values and then may throw, with
 * Recorder, which keeps what it receives.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import com.voximplant.webrtc.PeerConnection
import com.voximplant.webrtc.SessionDescription
import io.flutter.view.FlutterCallbackInformation
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiRoleWrapperTest {
    /**
     * The data-store and crash tests write their files under this context's filesDir.
     */
    private val context: android.content.Context = RuntimeEnvironment.getApplication()

    /**
     * Emits each value in order, then throws failure if one is given; returning Unit marks a
     * normal end.
     */
    private fun upstream(vararg values: Any?, failure: Throwable? = null) = object : FlowSource {
        override suspend fun invokeSuspend(collector: FlowSink): Any? {
            for (v in values) collector.emit(v)
            if (failure != null) throw failure
            return Unit
        }
    }

    /**
     * Keeps every emitted value in arrival order, for comparing with an expected list.
     */
    private class Recorder : FlowSink {
        val seen = ArrayList<Any?>()
        override suspend fun emit(value: Any?) {
            seen.add(value)
        }
    }

    @Test
    fun onCompletionRunsAfterUpstreamAndSeesItsFailure() = runBlocking {
        // Both halves of the test add to causes, so it ends as the null from the normal run
        // followed by boom.
        val causes = ArrayList<Throwable?>()
        val action = object : CompletionAction {
            override suspend fun invoke(collector: FlowSink, cause: Throwable?) {
                causes.add(cause)
                // Only a normal end, where cause is null, emits, so "done" comes after 1 and 2.
                if (cause == null) collector.emit("done")
            }
        }
        val out = Recorder()
        MultiRoleWrapper(28, action, upstream(1, 2)).invokeSuspend(out)
        assertEquals(listOf(1, 2, "done"), out.seen)

        // On failure the action gets the cause, and an emit from it rethrows that cause.
        val boom = IllegalStateException("boom")
        val emitting = object : CompletionAction {
            override suspend fun invoke(collector: FlowSink, cause: Throwable?) {
                causes.add(cause)
                collector.emit("late")
            }
        }
        // runCatching keeps what was thrown, and assertSame requires that very boom instance, not
        // a wrapper around it.
        val thrown = runCatching { MultiRoleWrapper(28, emitting, upstream(1, failure = boom)).invokeSuspend(Recorder()) }
        assertSame(boom, thrown.exceptionOrNull())
        assertEquals(listOf(null, boom), causes)
    }

    @Test
    fun catchHandsUpstreamErrorsToTheActionButNotDownstreamOnes() = runBlocking {
        val action = object : ErrorAction {
            override suspend fun invoke(collector: FlowSink, cause: Throwable) {
                collector.emit("caught " + cause.message)
            }
        }
        val out = Recorder()
        // Upstream emits 1 and then throws x; the action turns the failure into one more value, so
        // the run ends without throwing.
        MultiRoleWrapper(27, action, upstream(1, failure = RuntimeException("x"))).invokeSuspend(out)
        assertEquals(listOf(1, "caught x"), out.seen)

        val downstream = IllegalArgumentException("downstream")
        // This collector throws on its first value, and that same exception object must come out
        // of invokeSuspend.
        val failing = FlowCollector<Any?> { throw downstream }
        assertSame(downstream, runCatching { MultiRoleWrapper(27, action, upstream(1)).invokeSuspend(failing) }.exceptionOrNull())
    }

    @Test
    fun dataStoreKeepsAWrittenValueAcrossARestart() = runBlocking {
        val provider = object : InstanceProvider {
            override fun get(): Any = Dispatchers.IO
        }
        // Each get() call yields a store over the same file, which is how the later reads show
        // what was written to disk.
        val wrapper = MultiRoleWrapper(InstanceHolder(context), provider, false, 26)
        // The values only have to differ from the defaults, since the check is equality with what
        // was written.
        val written = SessionConfigs(true, 0.5, 1800, 3600, 42L)
        val store = wrapper.get() as unnamed.DataStore
        // With no file yet, a store reads the default EMPTY_SESSION_CONFIGS.
        assertEquals(PlaceholderValue.EMPTY_SESSION_CONFIGS, store.getData().first())
        // The update ignores both arguments and always returns written.
        store.updateData(object : Function2Action {
            override fun invoke(p1: Any?, p2: Any?): Any? = written
        })
        // A new store reads the file the first one wrote.
        assertEquals(written, (wrapper.get() as unnamed.DataStore).getData().first())

        // A corrupt file is replaced by the default settings.
        File(context.filesDir, "datastore/aqs/sessionConfigsDataStore.data").writeText("not json")
        // This read shows that the path overwritten above is the file the store reads from.
        assertEquals(PlaceholderValue.EMPTY_SESSION_CONFIGS, (wrapper.get() as unnamed.DataStore).getData().first())
    }

    /**
     * Builds a call with a fresh peer connection, gives SendVideoAction an offer carrying sdp,
     * fires the success callback and returns the action so the test can read its state.
     */
    private fun sendVideo(sdp: String?): SendVideoAction {
        val call = CallSession("c1", { }, PeerConnectionClient(PeerConnection()))
        val description = SessionDescription(SessionDescription.Type.OFFER, sdp)
        val action = SendVideoAction(call, description)
        val request = object : DescriptionRequest {
            override fun getSessionDescription() = description
        }
        MultiRoleWrapper(10, action, request).onSetSuccess()
        return action
    }

    @Test
    fun sendVideoStoresAndAppliesTheFarEndSdp() {
        val action = sendVideo("v=0")
        // After success the sdp is stored on the call and the action is in state 3.
        assertEquals("v=0", action.call.sdp)
        assertEquals(3, action.state)
        // The peer connection refuses a description without SDP, which fails the action.
        assertEquals(4, sendVideo(null).state)
        val failed = SendVideoAction(action.call, SessionDescription(SessionDescription.Type.OFFER, "v=0"))
        // Failure is reported straight to the wrapper, without a request.
        MultiRoleWrapper(10, failed, null).onSetFailure("bad")
        assertEquals(4, failed.state)
    }

    @Test
    fun reInviteAnswerSendsTheLocalSdp() {
        val sent = ArrayList<SignalingRequest>()
        // Each request the call signals is appended to sent, so the test sees exactly what goes
        // out.
        val call = CallSession("c2", { sent.add(it) }, PeerConnectionClient(PeerConnection()))
        // The call's headers travel as the last param of the AcceptReInvite request.
        call.headers["X-a"] = "1"
        val action = ReInviteAction(call)
        val local = SessionDescription(SessionDescription.Type.ANSWER, "v=0 local")
        // The action is nested inside ConnectivityHelper and TaggedDelegate, and onSetSuccess
        // still reaches it.
        MultiRoleWrapper(8, TaggedDelegate(6, ConnectivityHelper(10, action)), local).onSetSuccess()
        val request = sent.single()
        assertTrue(request is AcceptReInviteRequest)
        assertEquals("AcceptReInvite", request.method)
        // The params are, in order, the call id, an empty map, the local sdp and the call's
        // headers.
        assertEquals(listOf("c2", emptyMap<Any, Any>(), "v=0 local", mapOf("X-a" to "1")), request.params)
        assertEquals(3, action.state)
        // A failed set finishes the action too, and sends nothing.
        val failed = ReInviteAction(call)
        MultiRoleWrapper(8, TaggedDelegate(6, ConnectivityHelper(10, failed)), local).onSetFailure("bad")
        // Failure leaves the same state 3 as success, and sent still holds only the earlier
        // request.
        assertEquals(3, failed.state)
        assertEquals(1, sent.size)
    }

    @Test
    fun iceRestartStoresAndAppliesTheFarEndSdp() {
        val call = CallSession("c3", { }, PeerConnectionClient(PeerConnection()))
        val action = IceRestartAction(call)
        val offer = SessionDescription(SessionDescription.Type.OFFER, "v=0 restart")
        MultiRoleWrapper(9, action, object : DescriptionRequest {
            override fun getSessionDescription() = offer
        }).onSetSuccess()
        // The far end's offer sdp is stored on the call.
        assertEquals("v=0 restart", call.sdp)
        assertEquals(3, action.state)
    }

    /**
     * Builds an OutgoingCall to bob with the given conference flag, media options and custom data
     * {k=v}, adding each request it sends to the shared list.
     */
    private fun outgoing(conference: Boolean, sent: MutableList<SignalingRequest>) = OutgoingCall("c4", { sent.add(it) },
        PeerConnectionClient(PeerConnection()), "bob", conference, CallMediaOptions(false, true), CallCustomData(mapOf("k" to "v")))

    @Test
    fun outgoingCallSendsCreateCallOrCallConference() {
        val sent = ArrayList<SignalingRequest>()
        val local = SessionDescription(SessionDescription.Type.OFFER, "v=0 offer")
        val call = outgoing(false, sent)
        // Both calls send through one list, so sent[0] is the plain call and sent[1] the
        // conference.
        MultiRoleWrapper(13, ConnectivityHelper(13, call), local).onSetSuccess()
        val conference = outgoing(true, sent)
        MultiRoleWrapper(13, ConnectivityHelper(13, conference), local).onSetSuccess()

        assertTrue(sent[0] is CreateCallRequest)
        assertEquals("createCall", sent[0].method)
        assertEquals(listOf(-1, "bob", true, "c4", emptyMap<Any, Any>(), emptyMap<Any, Any>(), mapOf("k" to "v"), "", "v=0 offer",
            emptyMap<Any, Any>()), sent[0].params)
        assertTrue(sent[1] is ConferenceCallRequest)
        assertEquals("callConference", sent[1].method)
        assertEquals(sent[0].params, sent[1].params)
        // After sending, the call records that its local description went out and keeps the offer
        // sdp.
        assertTrue(call.localDescriptionSent)
        assertEquals("v=0 offer", call.sdp)

        // A failed set ends the call.
        val failed = outgoing(false, sent)
        MultiRoleWrapper(13, ConnectivityHelper(13, failed), local).onSetFailure("bad")
        assertTrue(failed.terminated)
        // Still two requests: the failed call sent nothing.
        assertEquals(2, sent.size)
    }

    @Test
    fun callResultsArePostedToTheHandler() {
        val answers = ArrayList<String>()
        val result = object : MethodResult {
            override fun success(result: Any?) { answers.add("ok $result") }
            override fun error(code: String, message: String, details: Any?) { answers.add("$code $message") }
            override fun notImplemented() {}
        }
        // Results are posted to a handler on the main looper, so none arrive until the looper is
        // idled.
        val wrapper = MultiRoleWrapper(13, HandlerOwner(Handler(Looper.getMainLooper())), result)
        wrapper.postToHandler(CallError(2, "Video functionality is disabled"))
        wrapper.onComplete()
        assertTrue(answers.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Answers arrive in posting order: the error first, then onComplete's success with null.
        assertEquals(listOf("2 Video functionality is disabled", "ok null"), answers)
    }

    @Test
    fun consentOffDeletesCachedReports() {
        val root = File(context.filesDir, "crash")
        val files = CrashFileStore(root)
        // All four directories are created first, so the asserts show files being deleted by the
        // consent change.
        listOf(files.commonDir, files.reportsDir, files.priorityReportsDir, files.nativeReportsDir).forEach { it.mkdirs() }
        // After consent is withdrawn this marker is gone, while the plain session file beside it
        // stays.
        val marker = File(files.commonDir, ".ae123").apply { writeText("") }
        val session = File(files.commonDir, "session").apply { writeText("") }
        val report = File(files.priorityReportsDir, "r1").apply { writeText("") }
        val controller = CrashReportController(files, SessionReporter(ReportPersistence(files)), DataCollectionArbiter(),
            BackgroundWorker(WorkerExecutor()))
        val handled = ArrayList<Any?>()
        // The it.run() executor runs the continuation inline, recording when unsentReportsHandled
        // completes.
        controller.unsentReportsHandled.task.onSuccessTask({ it.run() }) { handled.add("handled"); TaskResults.forResult(null) }

        // By the time onConsentChanged(false) returns a task, the marker and the priority report
        // are deleted and unsentReportsHandled has completed.
        assertNotNull(MultiRoleWrapper(2, controller, null).onConsentChanged(false))
        assertFalse(marker.exists())
        assertTrue(session.exists())
        assertFalse(report.exists())
        assertEquals(listOf("handled"), handled)
    }

    @Test
    fun consentOnGrantsApprovalThenContinuesTheStoredTask() {
        val files = CrashFileStore(File(context.filesDir, "crash2"))
        val arbiter = DataCollectionArbiter()
        val controller = CrashReportController(files, SessionReporter(ReportPersistence(files)), arbiter,
            BackgroundWorker(WorkerExecutor()))
        val events = ArrayList<String>()
        (arbiter.explicitApproval as com.google.android.gms.tasks.TaskCompletionSource<*>).task
            .onSuccessTask({ it.run() }) { events.add("approved"); TaskResults.forResult(null) }
        // The stored task gives no settings, so the continuation sends nothing and completes.
        val done = MultiRoleWrapper(2, controller, TaskResults.forResult(null)).onConsentChanged(true)!!
        // The continuation may finish on another thread, so the test waits up to 5 seconds on a
        // latch instead of checking at once.
        val latch = java.util.concurrent.CountDownLatch(1)
        done.onSuccessTask({ it.run() }) { latch.countDown(); TaskResults.forResult(null) }
        assertTrue(latch.await(5, java.util.concurrent.TimeUnit.SECONDS))
        // Explicit approval was granted exactly once by the time done completed.
        assertEquals(listOf("approved"), events)
    }

    @Test
    fun accessibilityRepliesAreEncodedWithTheChannelCodec() {
        val replies = ArrayList<ByteBuffer?>()
        // A channel holder for flutter/accessibility whose StandardCodec encodes each reply.
        val channel = ChannelHolder(null, "flutter/accessibility", StandardCodec.INSTANCE)
        val wrapper = MultiRoleWrapper(25, MultiRoleTriple(25, null, channel), BinaryMessenger.BinaryReply { replies.add(it) })
        // A map reply is encoded, so decoding replies[0] gives the same map back; a null reply is
        // passed on as a null buffer.
        wrapper.sendEncoded(mapOf("type" to "announce"))
        wrapper.sendEncoded(null)
        assertEquals(mapOf("type" to "announce"), StandardMethodCodec.readValue(replies[0]))
        assertNull(replies[1])
    }

    @Test
    fun eventMessagesSerializeInTheirLayout() {
        val wrapper = MultiRoleWrapper(25)
        // Trace of the 24 bytes: "ab" padded with zeros to 4 bytes, then 7 and 9 as 8-byte
        // big-endian longs at offsets 4 and 12, leaving 4 bytes for the 4-byte payload.
        val bytes = wrapper.serialize(StreamEventMessage("ab", null, 7L, 9L, byteArrayOf(1, 2, 3, 4)))!!
        assertEquals(24, bytes.size)
        assertArrayEquals(byteArrayOf('a'.code.toByte(), 'b'.code.toByte(), 0, 0), bytes.copyOfRange(0, 4))
        assertEquals(7L, ByteBuffer.wrap(bytes, 4, 8).long)
        assertEquals(9L, ByteBuffer.wrap(bytes, 12, 8).long)
        // The buffer is reused: a second message starts from empty.
        assertEquals(4 + 16, wrapper.serialize(StreamEventMessage("", "", 0, 0, ByteArray(2)))!!.size)
    }

    @Test
    fun fileLockIsHeldUntilReleased() {
        // The first lock in the process succeeds, and it must be released before a later acquire
        // works.
        val lock = MultiRoleWrapper.acquireFileLock(context)!!
        // A second lock in the same process overlaps and is given up.
        assertNull(MultiRoleWrapper.acquireFileLock(context))
        lock.releaseLock()
        // After release a new lock is granted and released at once, so no lock is left held.
        MultiRoleWrapper.acquireFileLock(context)!!.releaseLock()
    }

    @Test
    fun missingExtractorClassDisablesTheLookup() {
        var lookups = 0
        // The supplier counts its lookups and throws ClassNotFoundException. The failure is
        // remembered, so the second createExtractor does not look again and lookups stays 1.
        val missing = MultiRoleWrapper(ConstructorSupplier { lookups++; throw ClassNotFoundException() })
        assertNull(missing.createExtractor())
        assertNull(missing.createExtractor())
        assertEquals(1, lookups)
        class Extractor : ContainerExtractor
        // Once a constructor is found, createExtractor builds an instance of this local class.
        val present = MultiRoleWrapper(ConstructorSupplier { Extractor::class.java.getDeclaredConstructor() })
        assertTrue(present.createExtractor() is Extractor)
    }

    @Test
    fun editTextsShareOneEditableFactoryAndViewsGetTheirImm() {
        val a = EditText(context)
        val b = EditText(context)
        // Wrapping two EditTexts leaves one factory and one watcher class set in
        // WatcherEditableFactory's statics.
        MultiRoleWrapper(a)
        MultiRoleWrapper(b)
        assertNotNull(WatcherEditableFactory.instance)
        assertNotNull(WatcherEditableFactory.watcherClass)
        assertNotNull(MultiRoleWrapper(View(context)).getInputMethodManager())
    }

    @Test
    fun progressBitmapsBecomeTiledRoundedShapes() {
        val wrapper = MultiRoleWrapper(SeekBar(context))
        val bitmap = BitmapDrawable(context.resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // A BitmapDrawable becomes a ShapeDrawable painted with a BitmapShader, and the wrapper
        // keeps its bitmap in secondary. With true it comes back as a ClipDrawable, and any other
        // drawable is returned unchanged.
        val tiled = wrapper.tileDrawable(bitmap, false) as ShapeDrawable
        assertTrue(tiled.paint.shader is BitmapShader)
        assertSame(bitmap.bitmap, wrapper.secondary)
        assertTrue(wrapper.tileDrawable(bitmap, true) is ClipDrawable)
        val other = ColorDrawable()
        assertSame(other, wrapper.tileDrawable(other, false))

        // Each layer is converted and keeps its id: layer 1, the bitmap tagged progress, comes
        // back clipped.
        val layers = LayerDrawable(arrayOf<Drawable>(other, bitmap))
        layers.setId(1, android.R.id.progress)
        val out = wrapper.tileDrawable(layers, false) as LayerDrawable
        assertEquals(android.R.id.progress, out.getId(1))
        assertTrue(out.getDrawable(1) is ClipDrawable)
    }

    @Test
    fun typefaceResultsReachTheCallbackOnTheExecutor() {
        val seen = ArrayList<Any>()
        val callback = object : FontCallback {
            override fun onTypefaceRetrieved(typeface: Typeface) { seen.add(typeface) }
            override fun onTypefaceRequestFailed(reason: Int) { seen.add(reason) }
        }
        // Both results go through the main-looper executor, so the callback sees nothing before
        // the idle below.
        val wrapper = MultiRoleWrapper(4, CallbackExecutor(Handler(Looper.getMainLooper())), callback)
        // A result with a typeface reaches onTypefaceRetrieved, and one with null reaches
        // onTypefaceRequestFailed with its reason, -3 here.
        wrapper.onTypefaceResult(TypefaceResult(Typeface.DEFAULT, 0))
        wrapper.onTypefaceResult(TypefaceResult(null, -3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(Typeface.DEFAULT, -3), seen)
    }

    @Test
    fun dartCallbackDescription() {
        // The callback name is main, the class name is empty and the library path is
        // package:app/main.dart. The description prints bundle path, library path and function, in
        // that order.
        val info = FlutterCallbackInformation("main", "", "package:app/main.dart")
        assertEquals("DartCallback( bundle path: /b, library path: package:app/main.dart, function: main )",
            MultiRoleWrapper(context.assets, "/b", info).toString())
    }

    @Test
    fun endingAnActionModeFadesItsBarAndClearsTheMode() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // subDecor holds the bar, and the bar holds one view, so the asserts can see the bar both
        // hidden and emptied.
        val subDecor = FrameLayout(activity)
        val bar = FrameLayout(activity).apply { addView(View(activity)) }
        subDecor.addView(bar)
        activity.setContentView(subDecor)
        val host = ActionModeHost(activity.window, subDecor)
        host.actionModeView = bar
        val mode = object : CompatActionMode() {
            override fun setTitle(title: CharSequence?) {}
            override fun setTitle(resId: Int) {}
            override fun setSubtitle(subtitle: CharSequence?) {}
            override fun setSubtitle(resId: Int) {}
            override fun setCustomView(view: View?) {}
            override fun invalidate() {}
            override fun finish() {}
            override fun getMenu(): Menu? = null
            override fun getTitle(): CharSequence? = null
            override fun getSubtitle(): CharSequence? = null
            override fun getCustomView(): View? = null
            override fun getMenuInflater(): MenuInflater? = null
        }
        host.actionMode = mode
        // Both fields start set so the asserts can show that ending the mode clears them.
        host.backCallbackRegistered = true
        val destroyed = ArrayList<ActionMode>()
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(m: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(m: ActionMode, menu: Menu) = true
            override fun onActionItemClicked(m: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(m: ActionMode) { destroyed.add(m) }
        }
        // Ending the mode goes through the wrapper to both the host and the callback inside
        // ActionModeCallbackWrapper.
        val wrapper = MultiRoleWrapper(5, host, ActionModeCallbackWrapper(activity, callback))
        wrapper.onActionModeDestroyed(mode)

        // The callback receives an ActionModeWrapper around mode, not mode itself.
        assertSame(mode, (destroyed.single() as ActionModeWrapper).mode)
        assertNull(host.actionMode)
        assertFalse(host.backCallbackRegistered)
        // The fade runs on the main looper. One second of idling lets it finish, after which the
        // bar is GONE and empty and the animator is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, bar.visibility)
        assertEquals(0, bar.childCount)
        assertNull(host.fadeAnimator)
    }
}
