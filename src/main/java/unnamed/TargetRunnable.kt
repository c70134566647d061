/*
 * Bundles many unrelated jobs into one Runnable. The kind fixed at construction selects a branch
 * of run(), and target is cast to whatever that branch needs. The PlayerCore constructors fix
 * kinds 13 and 14. The Function1 constructor lets the caller choose a kind, which is how the
 * callback-driven crash-report kinds 15 to 18 get their target. Kind 23 runs loadEmojiFont, which
 * works through the loader's lock and callback. Kind 10 and the default branch drain concurrent
 * event queues, turning each event into a map that a handler sends on. Only kind and target are
 * kept, and run() never changes either.
 */
package unnamed

import android.graphics.Typeface
import android.media.AudioManager
import android.os.Handler
import android.os.Trace
import android.util.Log

import androidx.fragment.app.g
import androidx.fragment.app.y

import com.voximplant.webrtc.EglBase
import com.voximplant.webrtc.EglBase10Impl
import com.voximplant.webrtc.EglBase14Impl
import com.voximplant.webrtc.EglRenderer

import io.appmetrica.analytics.impl.Ib
import io.flutter.embedding.engine.FlutterJNI

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.Result
import kotlin.Unit
import kotlin.jvm.internal.Ref

// Runnable whose work is chosen by kind.
@Suppress("UNCHECKED_CAST")
class TargetRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {

    /**
     * This constructor fixes kind 13 and keeps the host as target.
     */
    constructor(host: PlayerCore, flags: Int) : this(13, host)

    /**
     * This constructor fixes kind 14 and keeps the message as target.
     */
    constructor(host: PlayerCore, message: QueuedMessage) : this(14, message)

    /**
     * The caller picks the kind, and the function becomes target.
     */
    constructor(function: Function1<*, *>, tasks: CrashlyticsPlugin, kind: Int) : this(kind, function)

    /**
     * Kind 22 runs this, so that kind finishes without any effect.
     */
    private fun noOp() {}

    // Fetches the emoji font, builds its metadata and reports the outcome to the loader's callback.
    private fun loadEmojiFont() {
        // Kind 23 requires a FontMetadataLoader as target; any other type fails this cast before
        // any lock is taken or the callback is touched.
        val loader = target as FontMetadataLoader

        // Returns before fetching when no callback is registered, since no one would receive the
        // result.
        synchronized(loader.lock) {
            if (loader.callback == null) return
        }

        try {
            // fetchFont runs outside the lock, and anything it throws goes to the catch below and
            // on to onFailed.
            val font = loader.fetchFont()

            // Example: a resultCode of 1 passes the first check, throws at the nonzero check with
            // a message ending in "(1)", and that exception reaches onFailed.
            val result = font.resultCode
            if (result == 2) {
                synchronized(loader.lock) {}
            }
            // Any nonzero result code, 2 included, ends in onFailed through the catch below.
            if (result != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($result)")
            }
            // Each beginSection is closed in a finally, inner before outer, so the trace stays
            // balanced even when building the typeface or parsing throws.
            val repo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                Trace.beginSection(TraceUtil.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface: Typeface? = try {
                    // The single fetched font is passed as a one-element array; a null typeface is
                    // not rejected here but at the check after the file is mapped.
                    TypefaceFactory.impl.createTypeface(loader.context, arrayOf(font), 0)
                } finally {
                    Trace.endSection()
                }
                // The file is mapped even when typeface is null, so both kinds of failure end at
                // the same check and the same message.
                val buffer = FileBuffers.mapFile(loader.context, font.uri)
                // Both the mapped file and the typeface are needed to build the repo.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    // The holder pairs the typeface with the parsed metadata, becomes repo, and is
                    // exactly what onLoaded receives.
                    ValueHolder(typeface, MetadataParser.parse(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock because it may have been cleared since the
            // first check; if it is null, the result is dropped.
            synchronized(loader.lock) {
                loader.callback?.onLoaded(repo)
            }
            // cleanUp runs outside the lock here and again in the catch, so it is reached whether
            // loading succeeds or fails.
            loader.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(loader.lock) {
                // Throwable is caught, so errors as well as exceptions reach onFailed; when the
                // callback is null, the failure is dropped.
                loader.callback?.onFailed(throwable)
            }
            loader.cleanUp()
        }
    }

    /**
     * The type target is cast to depends on kind, and a mismatch fails with
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // elapsedMs is only checked and reset here, never advanced. Example: 299999 leaves
                // both the counter and the flag unchanged, while 300000 sets the flag and zeroes
                // the counter.
                val tracker = target as IntervalTracker
                // 300000 ms is five minutes; once that much has elapsed, the refresh flag is set
                // and the counter restarts from zero.
                if (tracker.elapsedMs >= 300000L) {
                    (tracker.state.target as FlagHolder).needsRefresh = true
                    tracker.elapsedMs = 0L
                }
            }

            23 -> loadEmojiFont()

            1 -> {
                // The ref may hold null, in which case nothing runs.
                val action = (target as Ref.ObjectRef<*>).element as Function0<*>?
                action?.invoke()
            }

            2 -> {
                ListTasks.dispatch(target as ArrayList<Any?>, 4)
            }

            3 -> {
                val controller = target as g
                if (y.K(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed")
                }
                // Every operation is completed with the same controller.
                val iterator = controller.c.iterator()
                // Operations complete in the iteration order of controller.c, one after another on
                // this thread.
                while (iterator.hasNext()) {
                    (iterator.next() as OperationInfo).operation.complete(controller)
                }
            }

            // The TaskOwner's task runs synchronously on whatever thread runs this runnable.
            4 -> {
                (target as TaskOwner).task.execute()
            }

            5 -> {
                val popup = target as PopupHolder
                // Popup state is read once, so the callback and the stored flag see the same
                // value.
                val isShowing = popup.dropdown.isPopupShowing
                popup.onPopupChanged(isShowing)
                popup.popupShowing = isShowing
            }

            6 -> {
                // Kinds 6 to 9 only hand target to an EGL helper; all of their work happens inside
                // those calls.
                EglBase10Impl.EglConnection.a(target as EglBase10Impl.EglConnection)
            }

            7 -> {
                EglBase14Impl.EglConnection.b(target as EglBase14Impl.EglConnection)
            }

            8 -> {
                EglRenderer.e(target as EglRenderer)
            }

            9 -> {
                (target as EglBase.EglConnection).release()
            }

            10 -> {
                val composeRequest = target as ComposeRequest
                // The queue is concurrent, so other threads may add events while this loop drains
                // it; events added before the emptiness check repeats are handled in the same run.
                val eventQueue = composeRequest.queue as ConcurrentLinkedQueue<ChannelEvent>
                // Drains the queue only while the listener is still reachable; once the weak
                // reference is cleared, the loop stops and the remaining events stay queued.
                while (eventQueue.isNotEmpty()) {
                    // The weak reference is dereferenced again on every pass, not once before the
                    // loop.
                    val callHandler = (composeRequest.listenerRef as WeakReference<CallHandler>).get() ?: break
                    // poll can return null if another consumer took the last event after the
                    // emptiness check; null matches no type and falls to the empty else.
                    when (val event = eventQueue.poll()) {
                        is VideoStreamAddedEvent -> {
                            Logger.log("Invoke onRemoteVideoStreamAdded")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            // The stream is registered by id before the event is sent.
                            callHandler.videoStreams[videoStream.id] = videoStream
                            // Example: a stream s1 on endpoint e1 produces event
                            // "remoteVideoStreamAdded", endpointId e1, videoStreamId s1, and a
                            // videoStreamType of 1 or 0.
                            val payload = HashMap<String, Any?>()
                            payload["event"] = "remoteVideoStreamAdded"
                            payload["endpointId"] = endpoint.id
                            payload["videoStreamId"] = videoStream.id
                            // Ordinal 1 maps to 1, and every other stream type maps to 0.
                            payload["videoStreamType"] = when (
                                GlobalUtils.ordinalOf(videoStream.type)
                            ) {
                                1 -> 1
                                else -> 0
                            }
                            callHandler.sendEvent(payload)
                        }

                        is VideoStreamRemovedEvent -> {
                            Logger.log("Invoke onRemoteVideoStreamRemoved")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            // GlobalUtils.newMap starts the payload with its event key, so each
                            // branch adds only its ids and fields.
                            val payload = GlobalUtils.newMap("event", "remoteVideoStreamRemoved")
                            payload.put("endpointId", endpoint.id)
                            payload["videoStreamId"] = videoStream.id
                            callHandler.sendEvent(payload)
                        }

                        is EndpointInfoUpdatedEvent -> {
                            Logger.log("Invoke onEndpointInfoUpdated")
                            val endpoint = event.endpoint
                            val payload = GlobalUtils.newMap("event", "endpointInfoUpdated")
                            payload.put("endpointId", endpoint.id)
                            // These are the same five endpoint fields the incoming-call payload in
                            // the else branch carries, so both describe an endpoint alike.
                            payload.put("endpointUserName", endpoint.userName)
                            payload.put("endpointDisplayName", endpoint.displayName)
                            payload.put("endpointSipUri", endpoint.sipUri)
                            payload.put("endpointPlace", endpoint.place)
                            callHandler.sendEvent(payload)
                        }

                        is EndpointRemovedEvent -> {
                            Logger.log("Invoke onEndpointRemoved")
                            val endpoint = event.endpoint
                            // The removed endpoint's listener is detached before the removal is
                            // reported.
                            endpoint.setListener(null)
                            val payload = HashMap<String, Any?>()
                            payload["event"] = "endpointRemoved"
                            payload["endpointId"] = endpoint.id
                            callHandler.sendEvent(payload)
                        }

                        is VoiceStartedEvent -> {
                            // The voice start and stop events differ only in the event name, and
                            // both carry only endpointId.
                            Logger.log("Invoke onVoiceActivityStarted")
                            val endpoint = event.endpoint
                            val payload = GlobalUtils.newMap("event", "endpointVoiceActivityStarted")
                            payload.put("endpointId", endpoint.id)
                            callHandler.sendEvent(payload)
                        }

                        is VoiceStoppedEvent -> {
                            Logger.log("Invoke onVoiceActivityStopped")
                            val endpoint = event.endpoint
                            val payload = GlobalUtils.newMap("event", "endpointVoiceActivityStopped")
                            payload.put("endpointId", endpoint.id)
                            callHandler.sendEvent(payload)
                        }

                        is StartReceivingEvent -> {
                            Logger.log("Invoke onStartReceivingVideoStream")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            val payload =
                                GlobalUtils.newMap("event", "startReceivingVideoStream")
                            payload.put("endpointId", endpoint.id)
                            payload.put("videoStreamId", videoStream.id)
                            callHandler.sendEvent(payload)
                        }

                        is StopReceivingEvent -> {
                            Logger.log("Invoke onStopReceivingVideoStream")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            val reason = event.reason
                            val payload =
                                GlobalUtils.newMap("event", "stopReceivingVideoStream")
                            payload.put("endpointId", endpoint.id)
                            payload.put("videoStreamId", videoStream.id)
                            // Reason ordinal 1 maps to 1, and every other reason maps to 0.
                            payload.put("reason", when (reason.ordinal) {
                                1 -> 1
                                else -> 0
                            })
                            callHandler.sendEvent(payload)
                        }

                        else -> {}
                    }
                }
            }

            11 -> {
                val observer = target as PendingObserver
                // Dispatches only when work is pending and no dispatch is active; the flags change
                // before dispatch(), so a call made during dispatch does not start a second one.
                if (!observer.active && observer.pending) {
                    observer.pending = false
                    observer.active = true
                    // This branch never resets active, so until something else clears it, later
                    // runs of kind 11 skip dispatch even if pending is set again.
                    observer.dispatch()
                }
            }

            12 -> {
                val audioSetup = target as AudioSetup
                val audioDeviceManager = audioSetup.audioDeviceManager
                val context = audioSetup.context
                // A fresh session id is requested on every run of kind 12, replacing any id stored
                // earlier.
                val generatedId = AudioServices.audioManager(context).generateAudioSessionId()
                // On AudioManager.ERROR, 0 is stored instead.
                val sessionId = if (generatedId == AudioManager.ERROR) 0 else generatedId
                audioDeviceManager.audioSessionId = sessionId
                // The task carries the same id just stored on the manager, so the two stay in
                // agreement.
                val task = SetAudioSessionTask(audioDeviceManager, sessionId, 0)
                val handlerWrapper = audioDeviceManager.handler as HandlerWrapper
                // If the handler thread has died, the session id is still stored but the task is
                // never posted.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(task)
                }
            }

            13 -> {
                val player = target as PlayerCore
                // The event time is read just before sending, from the same analytics object that
                // sends the event.
                player.analytics.sendEvent(player.analytics.currentEventTime(), 1034, VideoEventAction(9))
            }

            14 -> {
                // Kind 14 expects the QueuedMessage given by the second PlayerCore constructor.
                val message = target as QueuedMessage
                try {
                    // The empty block takes and releases the message's monitor, so writes made
                    // under that lock are visible before handling.
                    synchronized(message) {}
                    try {
                        // handleMessage runs on this runnable's thread with the message's own type
                        // and payload.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markProcessed(true)
                    }
                } catch (error: PlayerError) {
                    // Only PlayerError is caught here; any other exception from handleMessage
                    // leaves run() after markProcessed has run.
                    Logs.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        error,
                    )
                    // After logging, the error is handed to Failures.propagate and is not
                    // swallowed here.
                    Failures.propagate(error)
                }
            }

            15 -> {
                // Kinds 15 to 18 expect target to be the callback given to the Function1
                // constructor, typed to match each branch's result.
                val callback = target as (Result<Unit>) -> Unit
                try {
                    // Completes the report action with true; kind 18 completes it with false.
                    CrashReporter.instance().core.controller.reportAction.trySetResult(true)
                    callback.invoke(kotlin.Result.success(Unit))
                } catch (error: Exception) {
                    // Any Exception reaches the callback as a failure instead of escaping run().
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            16 -> {
                val callback = target as (Result<Boolean>) -> Unit
                try {
                    val controller = CrashReporter.instance().core.controller
                    // compareAndSet lets only the first call take the real unsent-reports task;
                    // later calls log a warning and get false.
                    val reports = if (!controller.unsentReportsChecked.compareAndSet(false, true)) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "checkForUnsentReports should only be called once per execution.",
                            null,
                        )
                        // forResult returns an already completed task, so the await below returns
                        // false at once on this path.
                        TaskResults.forResult(false)
                    } else {
                        // On the first call the real task is awaited, which blocks this thread
                        // until that task completes.
                        controller.unsentReports.task
                    }
                    // The awaited task result is cast to Boolean before it is handed to the
                    // callback.
                    callback.invoke(kotlin.Result.success(TaskResults.await(reports) as Boolean))
                } catch (error: Exception) {
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            17 -> {
                val callback = target as (Result<Any?>) -> Unit
                try {
                    // The previous-crash flag is read once and sent as a success; a failing read
                    // reaches fail() like the other crash kinds.
                    callback.invoke(
                        kotlin.Result.success(CrashReporter.instance().core.didCrashOnPreviousExecution),
                    )
                } catch (error: Exception) {
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            18 -> {
                val callback = target as (Result<Unit>) -> Unit
                try {
                    CrashReporter.instance().core.controller.reportAction.trySetResult(false)
                    callback.invoke(kotlin.Result.success(Unit))
                } catch (error: Exception) {
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            19 -> {
                // Kind 19 requires the preload wrapper and asks the loader's FlutterJNI to
                // prefetch the default font manager on this thread.
                val preload = target as FlutterLoaderPreload
                (preload.loader.flutterJni as FlutterJNI).prefetchDefaultFontManager()
            }

            20 -> {
                val pdfView = target as PdfView
                try {
                    // A failure in recycle is logged and not rethrown.
                    pdfView.recycle()
                } catch (error: Exception) {
                    Log.w("FlutterPDFView", "dispose recycle", error)
                }
            }

            21 -> {
                val pdfHolder = target as PdfHolder
                // A disposed holder is skipped, and refresh is also skipped when no view is
                // attached.
                if (!pdfHolder.disposed) {
                    val flutterPdfView = pdfHolder.pdfView
                    // Only refresh and invalidate are guarded; an exception from either is logged
                    // with the attach tag, and the holder is left as it is.
                    if (flutterPdfView != null) try {
                        flutterPdfView.refresh()
                        pdfHolder.pdfView.invalidate()
                    } catch (error: Exception) {
                        Log.w("FlutterPDFView", "onFlutterViewAttached", error)
                    }
                }
            }

            22 -> noOp()

            24 -> {
                // Fails if any listener is registered.
                val iterator = (target as y).n.iterator()
                if (iterator.hasNext()) {
                    // The thrown error is built by GlobalUtils.errorFor from the iterator, which
                    // is positioned before the first listener.
                    throw GlobalUtils.errorFor(iterator)
                }
            }

            25 -> {
                val serverState = target as ServerState
                // Nothing is checked first; the channel error is sent every time kind 25 runs.
                serverState.channel.notifyError("Server not ready")
            }

            26 -> {
                val connectivityChecker = target as ConnectivityChecker
                // check() runs first and its result goes straight to update, both on this thread.
                connectivityChecker.update(connectivityChecker.check())
            }

            27 -> {
                val dispenser = target as EventDispenser
                dispenser.process()
            }

            28 -> {
                val cloudProvider = target as Ib
                Ib.a(cloudProvider)
            }

            else -> {
                // Every kind not listed above lands here, so target must be an
                // EventDispatcher.
                val dispatcher = target as EventDispatcher
                // Unlike kind 10, this loop has no break for a missing listener, so it ends only
                // when the queue is empty.
                val backlog = dispatcher.queue
                while (true) {
                    // Both the event and the listener are read again on each pass, so a listener
                    // set during the drain applies from the next event onward.
                    if (backlog.isEmpty()) break
                    // Events polled while no listener is set are discarded, as are events other
                    // than IncomingCallEvent.
                    val event = backlog.poll() as ChannelEvent?
                    val handler = dispatcher.listener as CallPluginState?
                    if (handler != null) {
                        if (event is IncomingCallEvent) {
                            Logger.log("Invoke onIncomingCall")
                            val call = event.call
                            val withVideo = event.video
                            val headers = event.headers
                            // The registry must be a MultiRoleWrapper; its monitor guards the
                            // primary map that holds call handlers by call id.
                            val host = handler.registry as MultiRoleWrapper
                            // Without an event sink, the call is neither registered nor reported.
                            val eventSink = handler.callback as ResultCallback?
                            if (eventSink != null) {
                                // A new CallHandler is built for every incoming call from the
                                // listener's messenger and texture registry, so no handler is
                                // shared between calls.
                                val callHandler = CallHandler(
                                    handler.messenger as BinaryMessenger,
                                    handler.textureRegistry as io.flutter.embedding.engine.renderer.e,
                                    host,
                                    call,
                                )
                                val callId = call.callId
                                // The handler is stored under its call id, inside the host's lock,
                                // before the event is posted, so the id in the event is already
                                // registered.
                                synchronized(host) {
                                    (host.primary as HashMap<String, Any?>)[callId] = callHandler
                                }
                                val payload = GlobalUtils.newMap(
                                    "event",
                                    "incomingCall",
                                )
                                payload["callId"] = call.callId
                                payload["video"] = withVideo
                                payload["headers"] = headers
                                // Only the first endpoint is reported, and its fields are added
                                // only when that entry is non-null.
                                val endpointEntry = call.endpoints()[0]
                                if (endpointEntry != null) {
                                    payload["endpointId"] = endpointEntry.id
                                    payload["endpointUserName"] = endpointEntry.userName
                                    payload["endpointDisplayName"] = endpointEntry.displayName
                                    payload["endpointSipUri"] = endpointEntry.sipUri
                                    payload["endpointPlace"] = endpointEntry.place
                                }
                                (handler.handler as Handler).post(
                                    ConnectionEventTask(
                                        handler,
                                        payload,
                                        3,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
