package unnamed

import android.graphics.Typeface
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

// Runnable whose work is chosen by functionTag.
@Suppress("UNCHECKED_CAST")
class TaskRunnable3(
    val functionTag: Int,
    val runningCall: Any?,
) : Runnable {

    /**
     * This constructor fixes tag 13 and keeps the host as runningCall.
     */
    constructor(host: PlayerCore, flags: Int) : this(13, host)

    /**
     * This constructor fixes tag 14 and keeps the message as runningCall.
     */
    constructor(host: PlayerCore, message: QueuedMessage) : this(14, message)

    /**
     * The caller picks the tag, and the function becomes runningCall.
     */
    constructor(function: Function1<*, *>, tasks: CrashlyticsPlugin, tag: Int) : this(tag, function)

    private fun noOp() {}

    // Fetches the emoji font, builds its metadata and reports the outcome to the loader's callback.
    private fun loadEmojiFont() {
        val loader = runningCall as FontMetadataLoader

        // Returns before fetching when no callback is registered, since no one would receive the
        // result.
        synchronized(loader.lock) {
            if (loader.callback == null) return
        }

        try {
            val font = loader.fetchFont()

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
                    TypefaceFactory.impl.createTypeface(loader.context, arrayOf(font), 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = FileBuffers.mapFile(loader.context, font.uri)
                // Both the mapped file and the typeface are needed to build the repo.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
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
            loader.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(throwable)
            }
            loader.cleanUp()
        }
    }

    /**
     * The type runningCall is cast to depends on functionTag, and a mismatch fails with
     * ClassCastException.
     */
    override fun run() {
        when (functionTag) {
            0 -> {
                val tracker = runningCall as IntervalTracker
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
                val action = (runningCall as Ref.ObjectRef<*>).element as Function0<*>?
                action?.invoke()
            }

            2 -> {
                ListTasks.dispatch(runningCall as ArrayList<Any?>, 4)
            }

            3 -> {
                val controller = runningCall as g
                if (y.K(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed")
                }
                // Every operation is completed with the same controller.
                val iterator = controller.c.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as OperationInfo).operation.complete(controller)
                }
            }

            4 -> {
                (runningCall as TaskOwner).task.execute()
            }

            5 -> {
                val call = runningCall as PopupHolder
                // Popup state is read once, so the callback and the stored flag see the same
                // value.
                val isShowing = call.dropdown.isPopupShowing
                call.onPopupChanged(isShowing)
                call.popupShowing = isShowing
            }

            6 -> {
                EglBase10Impl.EglConnection.a(runningCall as EglBase10Impl.EglConnection)
            }

            7 -> {
                EglBase14Impl.EglConnection.b(runningCall as EglBase14Impl.EglConnection)
            }

            8 -> {
                EglRenderer.e(runningCall as EglRenderer)
            }

            9 -> {
                (runningCall as EglBase.EglConnection).release()
            }

            10 -> {
                val composeRequest = runningCall as ComposeRequest
                val eventQueue = composeRequest.queue as ConcurrentLinkedQueue<ChannelEvent>
                // Drains the queue only while the listener is still reachable; once the weak
                // reference is cleared, the loop stops and the remaining events stay queued.
                while (eventQueue.isNotEmpty()) {
                    val callHandler = (composeRequest.listenerRef as WeakReference<CallHandler>).get() ?: break
                    when (val event = eventQueue.poll()) {
                        is VideoStreamAddedEvent -> {
                            Logger.log("Invoke onRemoteVideoStreamAdded")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            // The stream is registered by id before the event is sent.
                            callHandler.videoStreams[videoStream.id] = videoStream
                            val errorResolve = HashMap<String, Any?>()
                            errorResolve["event"] = "remoteVideoStreamAdded"
                            errorResolve["endpointId"] = endpoint.id
                            errorResolve["videoStreamId"] = videoStream.id
                            // Ordinal 1 maps to 1, and every other stream type maps to 0.
                            errorResolve["videoStreamType"] = when (
                                GlobalUtils.ordinalOf(videoStream.type)
                            ) {
                                1 -> 1
                                else -> 0
                            }
                            callHandler.sendEvent(errorResolve)
                        }

                        is VideoStreamRemovedEvent -> {
                            Logger.log("Invoke onRemoteVideoStreamRemoved")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            val errorResolve = GlobalUtils.newMap("event", "remoteVideoStreamRemoved")
                            errorResolve.put("endpointId", endpoint.id)
                            errorResolve["videoStreamId"] = videoStream.id
                            callHandler.sendEvent(errorResolve)
                        }

                        is EndpointInfoUpdatedEvent -> {
                            Logger.log("Invoke onEndpointInfoUpdated")
                            val endpoint = event.endpoint
                            val errorResolve = GlobalUtils.newMap("event", "endpointInfoUpdated")
                            errorResolve.put("endpointId", endpoint.id)
                            errorResolve.put("endpointUserName", endpoint.userName)
                            errorResolve.put("endpointDisplayName", endpoint.displayName)
                            errorResolve.put("endpointSipUri", endpoint.sipUri)
                            errorResolve.put("endpointPlace", endpoint.place)
                            callHandler.sendEvent(errorResolve)
                        }

                        is EndpointRemovedEvent -> {
                            Logger.log("Invoke onEndpointRemoved")
                            val endpoint = event.endpoint
                            // The removed endpoint's listener is detached before the removal is
                            // reported.
                            endpoint.setListener(null)
                            val errorResolve = HashMap<String, Any?>()
                            errorResolve["event"] = "endpointRemoved"
                            errorResolve["endpointId"] = endpoint.id
                            callHandler.sendEvent(errorResolve)
                        }

                        is VoiceStartedEvent -> {
                            Logger.log("Invoke onVoiceActivityStarted")
                            val endpoint = event.endpoint
                            val errorResolve = GlobalUtils.newMap("event", "endpointVoiceActivityStarted")
                            errorResolve.put("endpointId", endpoint.id)
                            callHandler.sendEvent(errorResolve)
                        }

                        is VoiceStoppedEvent -> {
                            Logger.log("Invoke onVoiceActivityStopped")
                            val endpoint = event.endpoint
                            val errorResolve = GlobalUtils.newMap("event", "endpointVoiceActivityStopped")
                            errorResolve.put("endpointId", endpoint.id)
                            callHandler.sendEvent(errorResolve)
                        }

                        is StartReceivingEvent -> {
                            Logger.log("Invoke onStartReceivingVideoStream")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            val errorResolve =
                                GlobalUtils.newMap("event", "startReceivingVideoStream")
                            errorResolve.put("endpointId", endpoint.id)
                            errorResolve.put("videoStreamId", videoStream.id)
                            callHandler.sendEvent(errorResolve)
                        }

                        is StopReceivingEvent -> {
                            Logger.log("Invoke onStopReceivingVideoStream")
                            val endpoint = event.endpoint
                            val videoStream = event.videoStream
                            val reason = event.reason
                            val errorResolve =
                                GlobalUtils.newMap("event", "stopReceivingVideoStream")
                            errorResolve.put("endpointId", endpoint.id)
                            errorResolve.put("videoStreamId", videoStream.id)
                            // Reason ordinal 1 maps to 1, and every other reason maps to 0.
                            errorResolve.put("reason", when (reason.ordinal) {
                                1 -> 1
                                else -> 0
                            })
                            callHandler.sendEvent(errorResolve)
                        }

                        else -> {}
                    }
                }
            }

            11 -> {
                val observerImpl = runningCall as PendingObserver
                // Dispatches only when work is pending and no dispatch is active; the flags change
                // before dispatch(), so a call made during dispatch does not start a second one.
                if (!observerImpl.active && observerImpl.pending) {
                    observerImpl.pending = false
                    observerImpl.active = true
                    observerImpl.dispatch()
                }
            }

            12 -> {
                val audioSetup = runningCall as AudioSetup
                val audioDeviceManager = audioSetup.audioDeviceManager
                val context = audioSetup.context
                val generatedId = AudioServices.audioManager(context).generateAudioSessionId()
                // -1 is AudioManager.ERROR, and in that case 0 is stored instead.
                val sessionId = if (generatedId == -1) 0 else generatedId
                audioDeviceManager.audioSessionId = sessionId
                val task = SetAudioSessionTask(audioDeviceManager, sessionId, 0)
                val handlerWrapper = audioDeviceManager.handler as HandlerWrapper
                // If the handler thread has died, the session id is still stored but the task is
                // never posted.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(task)
                }
            }

            13 -> {
                val p = runningCall as PlayerCore
                p.analytics.sendEvent(p.analytics.currentEventTime(), 1034, VideoEventAction(9))
            }

            14 -> {
                val message = runningCall as QueuedMessage
                try {
                    // The empty block takes and releases the message's monitor, so writes made
                    // under that lock are visible before handling.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markProcessed(true)
                    }
                } catch (error: PlayerError) {
                    Logs.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        error,
                    )
                    Failures.propagate(error)
                }
            }

            15 -> {
                val callback = runningCall as (Result<Unit>) -> Unit
                try {
                    // Completes the report action with true; tag 18 completes it with false.
                    CrashReporter.instance().core.controller.reportAction.trySetResult(true)
                    callback.invoke(kotlin.Result.success(Unit))
                } catch (error: Exception) {
                    // Any Exception reaches the callback as a failure instead of escaping run().
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            16 -> {
                val callback = runningCall as (Result<Boolean>) -> Unit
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
                        TaskResults.forResult(false)
                    } else {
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
                val callback = runningCall as (Result<Any?>) -> Unit
                try {
                    callback.invoke(
                        kotlin.Result.success(CrashReporter.instance().core.didCrashOnPreviousExecution),
                    )
                } catch (error: Exception) {
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            18 -> {
                val callback = runningCall as (Result<Unit>) -> Unit
                try {
                    CrashReporter.instance().core.controller.reportAction.trySetResult(false)
                    callback.invoke(kotlin.Result.success(Unit))
                } catch (error: Exception) {
                    CrashlyticsPlugin.fail(callback, error)
                }
            }

            19 -> {
                val renderer = runningCall as PreloadAwaiting5
                (renderer.loader.flutterJni as FlutterJNI).prefetchDefaultFontManager()
            }

            20 -> {
                val pdfView = runningCall as PdfView
                try {
                    // A failure in recycle is logged and not rethrown.
                    pdfView.recycle()
                } catch (error: Exception) {
                    Log.w("FlutterPDFView", "dispose recycle", error)
                }
            }

            21 -> {
                val pdfView = runningCall as PdfHolder
                // A disposed holder is skipped, and refresh is also skipped when no view is
                // attached.
                if (!pdfView.disposed) {
                    val flutterPdfView = pdfView.pdfView
                    if (flutterPdfView != null) try {
                        flutterPdfView.refresh()
                        pdfView.pdfView.invalidate()
                    } catch (error: Exception) {
                        Log.w("FlutterPDFView", "onFlutterViewAttached", error)
                    }
                }
            }

            22 -> noOp()

            24 -> {
                // Fails if any listener is registered.
                val iterator = (runningCall as y).n.iterator()
                if (iterator.hasNext()) {
                    throw GlobalUtils.errorFor(iterator)
                }
            }

            25 -> {
                val serverState = runningCall as ServerState
                serverState.channel.notifyError("Server not ready")
            }

            26 -> {
                val connectivityChecker = runningCall as ConnectivityChecker
                connectivityChecker.update(connectivityChecker.check())
            }

            27 -> {
                val ioHandler = runningCall as EventDispenser
                ioHandler.process()
            }

            28 -> {
                val cloudProvider = runningCall as Ib
                Ib.a(cloudProvider)
            }

            else -> {
                // Every tag not listed above lands here, so runningCall must be an
                // EventDispatcher.
                val dispatcher = runningCall as EventDispatcher
                val backlog = dispatcher.queue
                while (true) {
                    if (backlog.isEmpty()) break
                    // Events polled while no listener is set are discarded, as are events other
                    // than IncomingCallEvent.
                    val event = backlog.poll() as ChannelEvent?
                    val handler = dispatcher.listener as CallPluginState?
                    if (handler != null) {
                        if (event is IncomingCallEvent) {
                            val incomingEvent = event as IncomingCallEvent
                            Logger.log("Invoke onIncomingCall")
                            val call = incomingEvent.call
                            val withVideo = incomingEvent.video
                            val headers = incomingEvent.headers
                            val host = handler.registry as MultiRoleWrapper
                            // Without an event sink, the call is neither registered nor reported.
                            val keyScope = handler.callback as ResultCallback?
                            if (keyScope != null) {
                                val callHandler = CallHandler(
                                    handler.messenger as ByteMessenger,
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
                                val errorResolve = GlobalUtils.newMap(
                                    "event",
                                    "incomingCall",
                                )
                                errorResolve["callId"] = call.callId
                                errorResolve["video"] = withVideo
                                errorResolve["headers"] = headers
                                // Only the first endpoint is reported, and its fields are added
                                // only when that entry is non-null.
                                val endpointEntry = call.endpoints()[0]
                                if (endpointEntry != null) {
                                    errorResolve["endpointId"] = endpointEntry.id
                                    errorResolve["endpointUserName"] = endpointEntry.userName
                                    errorResolve["endpointDisplayName"] = endpointEntry.displayName
                                    errorResolve["endpointSipUri"] = endpointEntry.sipUri
                                    errorResolve["endpointPlace"] = endpointEntry.place
                                }
                                (handler.handler as Handler).post(
                                    ConnectionEventTask(
                                        handler,
                                        errorResolve,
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
