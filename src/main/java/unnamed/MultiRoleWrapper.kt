/*
 * Wraps one object of many unrelated roles: the integer kind chosen at construction decides what
 * the two untyped fields hold and which methods can be called. Roles include an edit-text watcher,
 * seek-bar drawable tiling, crash-report consent handling, message building and reply encoding,
 * SDP observer callbacks for calls, action-mode callbacks, an extractor factory, stream-event
 * serialization and a cross-process file lock. Each constructor fills primary and secondary for
 * one role. Each role method casts those fields back to the types that role's constructor stored,
 * so a method is valid only on a wrapper built for its role.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager
import android.widget.AbsSeekBar
import android.widget.EditText

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.voximplant.webrtc.SessionDescription

import io.flutter.view.FlutterCallbackInformation

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Constructor
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.Lazy
import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * The class implements several callback and provider interfaces at once, but each instance serves
 * only one role. Which interface methods work depends on the objects placed in primary and
 * secondary.
 */
class MultiRoleWrapper : CallCompletionCallback, MessageSender, TaskContinuation, DescriptionObserver, MessageBuilder,
    InstanceProvider, FlowSource {

    /**
     * Role selector fixed at construction; onSetSuccess, onSetFailure, invokeSuspend and toString
     * switch on it. Most other methods go by the field types alone.
     */
    @JvmField
    val kind: Int

    /**
     * First role-specific object, such as the wrapped view, seek bar, upstream flow, lock channel
     * or byte buffer. Methods cast it without checking, so a value of another type makes the cast
     * throw.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific object, such as a lazy service, an action, a handler owner, an
     * AtomicBoolean, a FileLock or a DataOutputStream. tileDrawable may also write it later.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Builds the kind-24 wrapper for an EditText: a TextChangeWatcher is attached as text listener
     * and kept in secondary, and the field's editable factory is replaced by one process-wide
     * shared instance.
     */
    constructor(editText: EditText) {
        this.kind = 24
        this.primary = editText
        val watcher = TextChangeWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Creates the shared editable factory once, looking up the layout change watcher class on the way
        if (WatcherEditableFactory.instance == null) {
            // Double-checked locking: the outer null test skips the lock once the factory exists,
            // and the inner test stops two racing threads from both creating it.
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The class is looked up without initializing it (the false argument). Any
                        // failure is swallowed, leaving watcherClass unset while the factory is
                        // still published.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    // The instance is assigned only after watcherClass is set, so the lock-free
                    // outer check never sees a factory whose class lookup has not finished.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Runs after the shared instance is guaranteed non-null, so every wrapped EditText gets
        // the same factory object.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Kind 0 wraps a view and defers creation of its secondary value to first use.
     */
    constructor(view: View) {
        this.kind = 0
        this.primary = view
        // LazyThreadSafetyMode.NONE adds no synchronization, so the first read of this value
        // should happen on one thread, such as the UI thread. getInputMethodManager is that read.
        secondary = lazy(LazyThreadSafetyMode.NONE, MultiRoleInitializer(14, this))
    }

    constructor(absSeekBar: AbsSeekBar) {
        this.kind = 1
        this.primary = absSeekBar
    }

    /**
     * Kind 2 pairs a crash file store with the companion's shared pool value. Every kind-2 wrapper
     * references the same pool object.
     */
    constructor(fileStore: CrashFileStore) {
        this.kind = 2
        this.primary = fileStore
        this.secondary = pool
    }

    /**
     * Kind 3 stores the tag in secondary and the helper in primary. The factory argument is not
     * kept.
     */
    constructor(tag: String, helper: FlowHelper, factory: MultiRoleFactory) {
        this.kind = 3

        this.secondary = tag
        this.primary = helper
    }

    /**
     * Argument order is swapped here: first goes into secondary and second into primary. Callers
     * relying on primary must pass that object as the third argument.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.secondary = first
        this.primary = second
    }

    /**
     * Unlike the constructor above, first goes into primary and second into secondary.
     * acquireFileLock uses this form with kind 18, the channel as first and the lock as second.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.primary = first
        this.secondary = second
    }

    /**
     * Only kinds 11 and 25 get preset fields. For any other kind both fields stay null until a
     * caller assigns them.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                // The handler is bound to the main looper, so anything posted through it runs on
                // the main thread. The HashMap starts empty.
                secondary = Handler(Looper.getMainLooper())
                primary = HashMap<Any?, Any?>()
            }
            25 -> {
                // The buffer starts with 512 bytes of capacity and grows as needed. serialize
                // writes through the DataOutputStream and reads the result back from this buffer,
                // so the two must stay paired.
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
        }
    }

    /**
     * Kind 20 keeps the component source in primary and a ConfigBuilder, whose factory is a
     * kind-24 MultiRoleFactory, in secondary.
     */
    constructor(source: ComponentSource) {
        this.kind = 20
        val builder = ConfigBuilder()
        builder.factory = MultiRoleFactory(24)
        secondary = builder
        primary = source
    }

    /**
     * Only secondary is set; primary stays null for this form.
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        secondary = value
    }

    /**
     * Kind 19 keeps the bundle path and callback information for toString. The asset manager is
     * not stored.
     */
    constructor(manager: AssetManager, bundlePath: String, info: FlutterCallbackInformation) {
        this.kind = 19
        primary = bundlePath
        secondary = info
    }

    /**
     * Kind 21 backs createExtractor: primary supplies the extractor constructor, and the
     * AtomicBoolean starts false, meaning lookups are still allowed.
     */
    constructor(supplier: ConstructorSupplier) {
        this.kind = 21
        primary = supplier
        secondary = AtomicBoolean(false)
    }

    /**
     * Collects the upstream flow held in primary. Kind 28 runs a completion action afterwards;
     * every other kind runs an error action only when collection fails. Both paths return Unit.
     */
    override suspend fun invokeSuspend(collector: FlowSink): Any? {
        when (this.kind) {
            // The completion action always runs, once with the failure if upstream throws and once
            // with a null cause if it finishes normally.
            28 -> {
                val action = this.secondary as CompletionAction
                try {
                    (this.primary as FlowSource).invokeSuspend(collector)
                } catch (e: Throwable) {
                    // On failure the action gets a FailedCollector wrapping the cause, so it
                    // cannot emit into the real collector. invokeSafely is handed the cause, and
                    // the original exception is then rethrown to the caller.
                    FlowErrors.invokeSafely(FailedCollector(e), action, e)
                    throw e
                }
                // Runs the action on a collector bound to the current context
                val safeCollector = SafeFlowCollector(collector, coroutineContext)
                // A null second argument means upstream completed without error.
                try {
                    action.invoke(safeCollector, null)
                } finally {
                    // The finally releases the safe collector's intercepted state even if the
                    // action throws.
                    safeCollector.releaseIntercepted()
                }
                return Unit
            }
            else -> {
                val upstream = this.primary as FlowSource
                // catchFailure collects upstream into the collector and returns the caught
                // throwable, or null when collection ended normally. A null result skips the
                // action entirely.
                val failure = FlowHelper.catchFailure(upstream, collector)
                if (failure != null) {
                    val action = this.secondary as ErrorAction
                    action.invoke(collector, failure as Throwable)
                }
                return Unit
            }
        }
    }

    /**
     * Reading value triggers the lazy initializer from the kind-0 constructor on the first call;
     * later calls return the same object.
     */
    fun getInputMethodManager(): InputMethodManager {
        return (this.secondary as Lazy<*>).value as InputMethodManager
    }

    /**
     * Encodes the reply with the StandardCodec held by the channel holder inside the stored
     * triple, then sends those bytes through the binary reply in primary.
     */
    override fun sendEncoded(message: Any?) {
        val sink = this.primary as BinaryMessenger.BinaryReply
        val triple = this.secondary as MultiRoleTriple
        val holder = triple.secondValue as ChannelHolder
        val codec = holder.codec as StandardCodec
        sink.reply(codec.encodeMessage(message))
    }

    /**
     * Reacts to a data-collection decision. false deletes all cached crash reports and returns an
     * already-completed task; true approves collection and chains the send onto the task in
     * primary.
     */
    override fun onConsentChanged(value: Any): Task<*>? {
        val consent = value as Boolean
        val controller = this.secondary as CrashReportController
        // Deletion order: marker files in the common directory that pass reportMarkerFilter, then
        // everything in the reports, priority-reports and native-reports directories.
        if (!consent) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = controller.fileStore
            val markerFilter = CrashReportController.reportMarkerFilter
            // listFiles returns null when the directory is missing or unreadable; safeList turns
            // each such result into a list, so deletion continues.
            val commonReports = CrashFileStore.safeList((fileStore.commonDir as File).listFiles(markerFilter)) as List<File>
            for (file in commonReports) {
                file.delete()
            }
            val reporter = controller.sessionReporter
            val persistence = reporter.reportStore as ReportPersistence
            val reportFiles = persistence.fileStore
            val reports = CrashFileStore.safeList((reportFiles.reportsDir as File).listFiles())
            ReportPersistence.deleteFiles(reports)
            val priorityReports = CrashFileStore.safeList((reportFiles.priorityReportsDir as File).listFiles())
            ReportPersistence.deleteFiles(priorityReports)
            val nativeReports = CrashFileStore.safeList((reportFiles.nativeReportsDir as File).listFiles())
            ReportPersistence.deleteFiles(nativeReports)
            // trySetResult completes the unsent-reports task only if it is not already complete
            // and does not throw otherwise, so repeated calls are harmless.
            controller.unsentReportsHandled.trySetResult(null)
            // A task already resolved to null, so callers chaining on the returned task proceed
            // immediately.
            return TaskResults.forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val arbiter = controller.dataCollectionArbiter
        if (consent) {
            // Resolving explicitApproval releases anything waiting on approval. As with
            // trySetResult above, a second approval is ignored.
            val approval = arbiter.explicitApproval as TaskCompletionSource<Any?>
            approval.trySetResult(null)
            val task = this.primary as Task<*>
            // The continuation wraps this wrapper. It runs on the worker's executor only if the
            // task in primary succeeds; a failed task propagates its failure instead.
            val continuation = ConnectivityHelper(16, this)
            val executor = controller.worker.executor as WorkerExecutor
            return task.onSuccessTask(executor, continuation)
        }
        Checks.failState("An invalid data collection token was used.")
        return null
    }

    /**
     * Builds a data store from the context held by primary and a coroutine context supplied by the
     * provider in secondary. The store's scope is created on that coroutine context.
     */
    override fun get(): Any? {
        val holder = this.primary as InstanceHolder
        val context: Context = holder.instance as Context
        val provider = this.secondary as InstanceProvider
        val storeContext: CoroutineContext = provider.get() as CoroutineContext
        val serializer = StoreSerializer.INSTANCE
        val producer = MultiRoleProducer(5)
        val handler = MultiRoleHandler(15, producer)
        val scope = CoroutineScopes.create(storeContext)
        val fileProducer = StoreFileProducer(context, 0)
        // StoreFileProducer gets the same context, so the store file is resolved relative to it.
        return DataStoreFactory.create(serializer, handler, scope, fileProducer)
    }

    /**
     * Delivers completion by posting to the owner's handler, so the method result is touched only
     * on that handler's thread, not the caller's.
     */
    override fun onComplete() {
        val handler = (this.secondary as HandlerOwner).handler
        val result = this.primary as MethodResult
        // CompletionRunnable with selector 0 carries the method result in primary.
        handler.post(CompletionRunnable(0, result))
    }

    /**
     * SDP observer callback after setting a local description. Each kind continues a different
     * call action once the local description is in place.
     */
    override fun onSetSuccess() {
        when (this.kind) {
            // Kind 8 answers a re-invite; it can only move on once its own local SDP exists.
            8 -> {
                val pair = (this.secondary as TaggedDelegate).target as ConnectivityHelper
                LogSupport.infoForCall(
                    (pair.value as ReInviteAction).call,
                    "CallActionHandleReInvite: local description is set = "
                )
                val sessionDescription = this.primary as SessionDescription
                val sdp = sessionDescription.description
                SdpLog.trace(sdp)
                // The false argument is passed through to toHeaderMap along with the call's extra
                // headers.
                val headers = CallSession.toHeaderMap((pair.value as ReInviteAction).call.extraHeaders(), false)

                val call = (pair.value as ReInviteAction).call
                val signaling = call.signaling
                val callId = call.callId
                // Params are positional: call id, an empty map, the local SDP, then the headers.
                // Reordering them changes what the receiver reads in each slot.
                val request: SignalingRequest = AcceptReInviteRequest()
                request.method = "AcceptReInvite"
                request.params.add(callId)
                request.params.add(LinkedHashMap<Any?, Any?>())
                request.params.add(sessionDescription.description)
                request.params.add(headers)
                signaling.send(request)
                (pair.value as ReInviteAction).finish()
            }
            // Kind 9 (ICE restart) stores the new SDP on the call, then applies the description to
            // the peer connection. The TaggedDelegate wrapping this receives that step's outcome.
            9 -> {
                val sessionDescription = (this.primary as DescriptionRequest).getSessionDescription()
                val call = (this.secondary as IceRestartAction).call
                val desc: String = sessionDescription.description
                call.rememberSdp(desc)
                call.peerConnection.applyDescription(sessionDescription, TaggedDelegate(7, this))
            }
            // Kind 10 (send-video change) follows the same store-then-apply sequence but observes
            // the result through a kind-9 MultiRoleSdpObserver.
            10 -> {
                val sessionDescription = (this.primary as DescriptionRequest).getSessionDescription()
                val action = this.secondary as SendVideoAction
                val call = action.call
                val sdp = sessionDescription.description
                call.rememberSdp(sdp)
                call.peerConnection.applyDescription(sessionDescription, MultiRoleSdpObserver(9, this))
            }

            else -> {
                val call = (this.secondary as ConnectivityHelper).value as OutgoingCall
                CallLog.info(call.logPrefix() + "CallOut: start: local description is set = ")
                val sessionDescription = this.primary as SessionDescription
                val sdp = sessionDescription.description
                SdpLog.trace(sdp)
                call.rememberSdp(sessionDescription.description)
                val headers = CallSession.toHeaderMap(call.extraHeaders(), false)
                val mediaSettings = call.mediaSettings
                val destination = call.destination
                val callId = call.callId
                val isConference = call.isConference
                val signaling = call.signaling
                val desc: String = sessionDescription.description
                // Only an explicit true selects a conference; false or null both take the
                // createCall branch.
                if (isConference == true) {
                    // Video is announced if either direction is enabled; for example sendVideo
                    // false and receiveVideo true still gives true.
                    val hasVideo = mediaSettings.sendVideo || mediaSettings.receiveVideo
                    val customHeaders: Map<*, *> = MapSupport.copyToHashMap(call.customData.headerValues as Map<*, *>)
                    val request: SignalingRequest = ConferenceCallRequest()

                    request.method = "callConference"

                    // Both branches send the same ten params in the same order: -1, destination,
                    // video flag, call id, two empty maps, the copied custom headers, an empty
                    // string, the SDP and the extra headers. Only the method name differs.
                    request.params.add(-1)
                    request.params.add(destination)
                    request.params.add(hasVideo)
                    request.params.add(callId)
                    request.params.add(HashMap<Any?, Any?>())
                    request.params.add(HashMap<Any?, Any?>())
                    request.params.add(customHeaders)
                    request.params.add("")
                    request.params.add(desc)
                    request.params.add(headers)
                    signaling.send(request)
                } else {
                    val hasVideo = mediaSettings.sendVideo || mediaSettings.receiveVideo
                    val customHeaders: Map<*, *> = MapSupport.copyToHashMap(call.customData.headerValues as Map<*, *>)

                    val request: SignalingRequest = CreateCallRequest()

                    request.method = "createCall"

                    request.params.add(-1)
                    request.params.add(destination)
                    request.params.add(hasVideo)
                    request.params.add(callId)
                    request.params.add(HashMap<Any?, Any?>())
                    request.params.add(HashMap<Any?, Any?>())
                    request.params.add(customHeaders)
                    request.params.add("")
                    request.params.add(desc)
                    request.params.add(headers)
                    signaling.send(request)
                }
                // Set only after the request has been handed to signaling, so the call starts
                // sending ICE candidates after its offer has gone out.
                call.localDescriptionSent = true
                call.canSendCandidates = true
            }
        }

    }

    /**
     * Failure counterpart of onSetSuccess with the same kind mapping; each branch logs the error
     * and ends the related action or call.
     */
    override fun onSetFailure(error: String) {
        when (kind) {
            8 -> {
                val pair = (this.secondary as TaggedDelegate).target as ConnectivityHelper
                CallLog.error(
                    (pair.value as ReInviteAction).call.logPrefix() +
                        "CallActionHandleReInvite: set local description failed: " + error
                )
                (pair.value as ReInviteAction).finish()
            }
            9 -> {
                val action = this.secondary as IceRestartAction
                CallLog.error(action.call.logPrefix() + "CallActionIceRestart: failed to set local description: " + error)
                action.finish()
            }
            10 -> {
                val action = this.secondary as SendVideoAction
                CallLog.error(
                    action.call.logPrefix() + "CallActionSendVideo: accept: set local description failed: " + error
                )
                SdpLog.trace(action.sessionDescription.description)
                // Unlike kinds 8 and 9, the send-video action is finished with an explicit state
                // value and its SDP is traced for diagnosis.
                action.finishWithState(4)
            }
            else -> {
                val call = (this.secondary as ConnectivityHelper).value as OutgoingCall
                CallLog.error(call.logPrefix() + "CallOut: start: set local description failed")
                // With no local description the outgoing call cannot proceed, so the whole call is
                // terminated rather than retried.
                call.terminate()
            }
        }
    }

    /**
     * Reads the indeterminate and progress drawables from the seek bar's styled attributes and
     * replaces them with tiled copies; drawables that are not set are left alone.
     */
    fun applyStyledDrawables(attrs: AttributeSet?, defStyleAttr: Int) {
        val seekBar = this.primary as AbsSeekBar
        // Indices 0 and 1 below follow the order of progressDrawableAttrs: 0 is the indeterminate
        // drawable and 1 the progress drawable.
        val attributes = StyledAttributes.obtain(seekBar.context, attrs, progressDrawableAttrs, defStyleAttr)

        var drawable: Drawable? = attributes.getDrawableIfKnown(0)
        if (drawable != null) {
            // Animation frames are rebuilt one by one because tileDrawable does not look inside an
            // AnimationDrawable; the one-shot flag and each frame's duration are copied over.
            if (drawable is AnimationDrawable) {
                val animation = drawable
                val numberOfFrames = animation.numberOfFrames
                val animDrawable = AnimationDrawable()
                animDrawable.isOneShot = animation.isOneShot
                for (index in 0 until numberOfFrames) {
                    val frame = tileDrawable(animation.getFrame(index), true)!!
                    // Level 10000 is the top of a drawable's 0 to 10000 level range, so each
                    // frame, clipped because true is passed, is shown at full width.
                    frame.level = 10000
                    animDrawable.addFrame(frame, animation.getDuration(index))
                }
                animDrawable.level = 10000
                drawable = animDrawable
            }
            seekBar.indeterminateDrawable = drawable
        }

        // The progress drawable is tiled without a clip at the top level; inner progress layers
        // still get clipped inside tileDrawable.
        val progress: Drawable? = attributes.getDrawableIfKnown(1)
        if (progress != null) {
            seekBar.progressDrawable = this.tileDrawable(progress, false)
        }
        // Recycled only after both drawables have been read.
        attributes.recycle()
    }

    /**
     * Recursively replaces bitmap drawables with a horizontally repeating rounded shape. Layer
     * lists are rebuilt layer by layer, and any other drawable is returned unchanged, including
     * null.
     */
    fun tileDrawable(drawable: Drawable?, clip: Boolean): Drawable? {
        if (drawable is LayerDrawable) {
            val layerDrawable = drawable
            val numberOfLayers = layerDrawable.numberOfLayers
            val drawables = arrayOfNulls<Drawable>(numberOfLayers)

            var index = 0
            while (index < numberOfLayers) {
                val id = layerDrawable.getId(index)
                // Clipping is turned on only for layers whose id is progress or secondaryProgress,
                // so the track background stays full width while the progress layers can be
                // clipped.
                val tiled = tileDrawable(
                    layerDrawable.getDrawable(index),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
                drawables[index] = tiled
                index++
            }
            // The new LayerDrawable takes the tiled children, but ids, gravity, size and insets
            // are not carried over, so the loop below copies each one per index.
            val tiledLayers = LayerDrawable(drawables)
            for (i in 0 until numberOfLayers) {
                tiledLayers.setId(i, layerDrawable.getId(i))
                tiledLayers.setLayerGravity(i, layerDrawable.getLayerGravity(i))
                tiledLayers.setLayerWidth(i, layerDrawable.getLayerWidth(i))
                tiledLayers.setLayerHeight(i, layerDrawable.getLayerHeight(i))
                tiledLayers.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i))
                tiledLayers.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i))
                tiledLayers.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i))
                tiledLayers.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i))
                tiledLayers.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i))
                tiledLayers.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i))
            }
            return tiledLayers
        } else if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            val bitmap = bitmapDrawable.bitmap
            // Remembers the first tile bitmap
            if (this.secondary == null) {
                this.secondary = bitmap
            }
            // Eight radii give x and y for each of the four corners, so every corner is rounded by
            // 5 pixels; the null inset and inner radii make a solid shape.
            val roundRectShape = RoundRectShape(
                floatArrayOf(
                    5.0f,
                    5.0f,
                    5.0f,
                    5.0f,
                    5.0f,
                    5.0f,
                    5.0f,
                    5.0f
                ), null, null
            )
            val shapeDrawable = ShapeDrawable(roundRectShape)
            // REPEAT tiles the bitmap horizontally along the bar, while CLAMP stretches its edge
            // pixels vertically instead of repeating it.
            shapeDrawable.paint.shader =
                BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.colorFilter = bitmapDrawable.paint.colorFilter
            // A left-gravity horizontal ClipDrawable shows a fraction set by its level; for
            // example level 5000 reveals the left half.
            if (clip) {
                return ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            }
            return shapeDrawable
        } else {
            return drawable
        }
    }

    /**
     * Wraps the delegate's request together with the list in secondary inside a kind-25 triple;
     * the list is attached unchanged.
     */
    override fun buildRequest(): BuiltMessage {
        val builder = this.primary as MessageBuilder
        return MultiRoleTriple(25, builder.buildRequest(), this.secondary as List<*>)
    }

    /**
     * Same wrapping as buildRequest, but the delegate builds a response from the given input and
     * options.
     */
    override fun buildResponse(input: BuildInput, options: BuildOptions): BuiltMessage {
        return MultiRoleTriple(
            25,
            (this.primary as MessageBuilder).buildResponse(input, options),
            this.secondary as List<*>
        )
    }

    /**
     * Forwards a font lookup result to the callback through the executor in secondary, so the
     * callback runs on whatever thread that executor uses.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val executor = this.secondary as CallbackExecutor
        val callback = this.primary as FontCallback
        val status = result.status
        // Status 0 is the success path carrying the typeface; any other status is passed on as is
        // with no typeface.
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(MultiRoleRunnable(callback, typeface, false, 5))
        } else {
            executor.execute(StatusRunnable(callback, status, 0))
        }
    }

    override fun toString(): String {
        // For kind 19, for example, a bundle path of "app/bundle" yields "DartCallback( bundle
        // path: app/bundle, library path: ..., function: ... )" with the callback's library path
        // and name.
        if (kind == 19) {
            return "DartCallback( bundle path: ${primary}, library path: ${(secondary as FlutterCallbackInformation).callbackLibraryPath}, function: ${
                (secondary as FlutterCallbackInformation).callbackName
            } )"
        }
        return super.toString()
    }

    /**
     * Kind 23 keeps only a context; secondary is explicitly null.
     */
    constructor(context: Context) {
        kind = 23
        primary = context
        secondary = null
    }

    /**
     * Builds a virtual autofill id under the host view's id for the given virtual child id, using
     * the content capture session in secondary.
     */
    fun getAutofillId(virtualId: Long): AutofillId? {
        // Content capture sessions exist only from API 29 (Q), so older versions return null
        // without touching either field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentCaptureSession: ContentCaptureSession =
                secondary as ContentCaptureSession
            val autofillHolder = ViewAutofill.getAutofillId(primary as View)
            // Throws NullPointerException if the view has no autofill id holder, instead of
            // producing an id from a null parent.
            Objects.requireNonNull(autofillHolder)
            return ContentCaptureSupport.newAutofillId(
                contentCaptureSession,
                autofillHolder.payload as AutofillId,
                virtualId
            )
        }
        return null
    }

    companion object {
        /**
         * The order is significant: applyStyledDrawables reads index 0 as the indeterminate
         * drawable and index 1 as the progress drawable.
         */
        @JvmField
        val progressDrawableAttrs = intArrayOf(
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
        )

        /**
         * Single shared value stored by every kind-2 wrapper.
         */
        @JvmField
        val pool: MultiRoleValue = MultiRoleValue(5)

        /**
         * Takes an exclusive, cross-process lock on a file in the app's files directory and
         * returns a kind-18 wrapper holding the channel and lock; releaseLock must be called on it
         * to free them. Returns null if the lock cannot be obtained.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): MultiRoleWrapper? {
            var channel: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // lock() blocks until no other process holds the file. Locking twice in one JVM
                // throws OverlappingFileLockException instead of blocking.
                fileLock = channel.lock()
                return MultiRoleWrapper(channel, fileLock, false, 18)
            } catch (e: Throwable) {
                // Only I/O errors, Errors and overlapping-lock failures are logged and swallowed;
                // any other exception is rethrown unchanged.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // Whichever of lock and channel were obtained before the failure are released,
                // each in its own try, so a failure releasing the lock does not stop the channel
                // from closing.
                try {
                    fileLock?.release()
                } catch (ignored: IOException) {
                }
                try {
                    channel?.close()
                } catch (ignored: IOException) {
                }
                return null
            }
        }

    }

    /**
     * Posts the call result to the owner's handler so the method result in primary is completed on
     * that handler's thread.
     */
    override fun postToHandler(result: CallResult) {
        val handler: Handler = (this.secondary as HandlerOwner).handler
        val methodResult = this.primary as MethodResult
        handler.post(ResultRunnable(methodResult, result, 3))
    }

    /**
     * Prepares the action mode through the app callback, giving it wrapped versions of the mode
     * and menu.
     */
    fun onActionModePrepared(mode: CompatActionMode, menu: Menu): Boolean {
        val subDecor: View = (this.secondary as ActionModeHost).subDecor
        // Touches the shared view registry before requesting insets
        ViewSupport.viewRegistry
        subDecor.requestApplyInsets()
        val callbackWrapper: ActionModeCallbackWrapper = this.primary as ActionModeCallbackWrapper
        val callback: ActionMode.Callback = callbackWrapper.callback as ActionMode.Callback
        val wrapper: ActionModeWrapper = callbackWrapper.wrapActionMode(mode)
        val menus: MenuCache = callbackWrapper.menus as MenuCache
        // Menu adapters are cached per native menu, so repeated prepares of the same menu reuse
        // one adapter; a new one is created and stored only on the first miss.
        var menuAdapter: Menu? = menus.get(menu)
        if (menuAdapter == null) {
            menuAdapter = MenuAdapter(callbackWrapper.context as Context?, menu as InternalMenu)
            menus.put(menu, menuAdapter)
        }
        return callback.onPrepareActionMode(wrapper, menuAdapter)
    }

    /**
     * Tears down the action mode: notifies the callback first, then stops the pending popup, fades
     * out the mode view, and finally clears the mode and refreshes insets and back handling.
     */
    fun onActionModeDestroyed(mode: CompatActionMode) {
        val callbackWrapper: ActionModeCallbackWrapper = this.primary as ActionModeCallbackWrapper
        val callback = callbackWrapper.callback as ActionMode.Callback
        callback.onDestroyActionMode(callbackWrapper.wrapActionMode(mode))
        val host = this.secondary as ActionModeHost
        // Removing the show-popup callback stops a popup that was posted but not yet shown from
        // appearing after the mode has ended.
        if (host.actionModePopup != null) {
            host.window.decorView.removeCallbacks(host.showActionModePopup)
        }
        if (host.actionModeView != null) {
            // Any fade still running is cancelled before a new one starts, so two animators never
            // drive the same view's alpha.
            val runningFade: ViewAnimator? = host.fadeAnimator
            if (runningFade != null) {
                runningFade.cancel()
            }
            // The new fade to alpha 0 is stored as the running animator; the kind-2 listener
            // receives its animation events.
            val fadeOut = ViewSupport.animate(host.actionModeView)
            fadeOut.alpha(0.0f)
            host.fadeAnimator = fadeOut
            val next = MultiRoleListener(2, this)
            fadeOut.setListener(next)
        }
        // Cleared before updateBackCallbackState runs, so that update sees no active action mode.
        host.actionMode = null
        val subDecor: View = host.subDecor
        // Touches the shared view registry before requesting insets
        ViewSupport.viewRegistry
        subDecor.requestApplyInsets()
        host.updateBackCallbackState()
    }

    /**
     * Returns a new extractor built with the given arguments, or null once the extension class has
     * been found missing.
     */
    fun createExtractor(vararg args: Any?): ContainerExtractor? {
        val disabled = secondary as AtomicBoolean
        var constructor: Constructor<*>?
        synchronized(disabled) {
            // A ClassNotFoundException disables this factory for good: the flag is set and every
            // later call returns null without retrying the lookup.
            if (disabled.get()) {
                constructor = null
            } else {
                constructor = try {
                    (primary as ConstructorSupplier).getExtractorConstructor()
                } catch (e: ClassNotFoundException) {
                    disabled.set(true)
                    null
                } catch (e: Exception) {
                    // Any other failure while looking up the constructor is wrapped and thrown,
                    // and the flag stays false, so a later call tries again.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // The constructor is used outside the lock, so instantiation does not block other callers.
        if (constructor == null) {
            return null
        }
        try {
            // The arguments must match the constructor's parameter types; reflection or
            // constructor failures surface as IllegalStateException.
            return constructor!!.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Encodes a stream event as scheme URI, a 0 byte, value, a 0 byte, duration and id as 8-byte
     * big-endian longs, then the raw message data; returns null if writing fails.
     */
    fun serialize(message: StreamEventMessage): ByteArray? {
        val out = secondary as DataOutputStream
        val buffer = primary as ByteArrayOutputStream
        // Reset lets the one 512-byte buffer be reused, so each call returns only this message's
        // bytes. Because the buffer is shared, concurrent calls on one wrapper would mix their
        // output.
        buffer.reset()
        return try {
            // writeBytes keeps only the low 8 bits of each character, so the text is expected to
            // be single-byte; the 0 byte after it marks where it ends.
            out.writeBytes(message.schemeIdUri)
            out.writeByte(0)
            val value = message.value

            // A null value is written as zero bytes followed by the terminator, so it cannot be
            // told apart from an empty string.
            out.writeBytes(value ?: "")
            out.writeByte(0)
            // For example, scheme "ab" and value "x" give 2+1+1+1 text bytes plus 16 bytes of
            // longs, so the message data starts at offset 21.
            out.writeLong(message.durationMs)
            out.writeLong(message.id)
            out.write(message.messageData)
            out.flush()
            // flush pushes any bytes the DataOutputStream holds into the buffer before it is
            // copied into a fresh array.
            buffer.toByteArray()
        } catch (e: IOException) {
            IoErrors.onError(e)
            null
        }
    }

    /**
     * Frees the lock taken by acquireFileLock, which holds the lock in secondary and the channel
     * in primary. An IOException is logged and not rethrown.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

}
