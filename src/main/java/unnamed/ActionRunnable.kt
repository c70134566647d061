/*
 * Packs many small deferred actions into one Runnable. A constructor stores an integer mode and up
 * to four arguments, and run() later switches on the mode, casts the slots back to the types that
 * branch expects and performs the action. The branches cover login sends and retries, failed
 * balancer HTTP calls, in-call info messages, transport event scheduling, Dart error and session
 * report writing, gateway WebSocket start-up, messaging requests keyed by random UUIDs, SDP set
 * failures, and forwarding WebView client callbacks over a message channel. Nothing is checked at
 * construction, so the creator must put each argument in the slot the chosen mode reads, or run()
 * fails with a cast exception.
 */
package unnamed

import android.net.http.SslError
import android.os.Handler
import android.os.Message
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.voximplant.webrtc.SdpObserver
import com.voximplant.webrtc.SessionDescription

import io.appmetrica.analytics.impl.I0
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.crashlytics.FlutterError

import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Collections
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference

import kotlin.jvm.internal.Ref

import okhttp3.Call
import okhttp3.Request

// Shared runnable; `mode` selects which action runs with the four slots.
class ActionRunnable : Runnable {
    /**
     * Selects the branch of run(). Values 0 through 21 each have their own branch, and any other
     * value falls into the final else branch, which treats the slots as an HTTP-error WebView
     * callback.
     */
    @JvmField val mode: Int
    /**
     * The type and meaning of every slot depend on mode. slot0 usually holds the object the action
     * works on, and the other three carry its arguments.
     */
    @JvmField val slot0: Any?
    @JvmField val slot1: Any?
    @JvmField val slot2: Any?
    @JvmField val slot3: Any?

    constructor(serverContext: ServerContext, httpCall: Call, requestId: String, ioException: IOException) {
        // The arguments are stored out of declaration order, with requestId in slot1 and the call
        // in slot2, because branch 1 of run() reads them from exactly those slots.
        mode = 1
        slot0 = serverContext
        slot2 = httpCall
        slot1 = requestId
        slot3 = ioException
    }

    /**
     * Serves modes 15 and 16, whose branches read the error from slot1, the description from slot2
     * and the callback from slot3. Passing the mode in lets one constructor cover both the local
     * and the remote failure case.
     */
    constructor(peer: SdpObserver, description: SessionDescription, callback: SetResultCallback, error: String, mode: Int) {
        this.mode = mode
        slot0 = peer
        slot2 = description
        slot3 = callback
        slot1 = error
    }

    /**
     * Arguments land in slots in the order given, so callers must match the slot layout of the
     * branch that m selects.
     */
    constructor(s0: Any?, s1: Any?, s2: Any?, s3: Any?, m: Int) {
        mode = m
        slot0 = s0
        slot1 = s1
        slot2 = s2
        slot3 = s3
    }

    override fun run() {
        when (this.mode) {
            // Sends the one-time-key login message at once. Branch 4 schedules an instance of this
            // mode as its rate-limit retry.
            0 -> {
                val connector = this.slot0 as LoginConnection
                val user = this.slot1 as String?
                val oneTimeKey = this.slot2 as String?
                val options = this.slot3 as HashMap<String, String>?
                connector.transport.send(LoginOneTimeKeyMessage(user, options, oneTimeKey))
            }
            1 -> {
                val serverContext = this.slot0 as ServerContext
                val httpCall = this.slot2 as Call
                val requestId = this.slot1 as String?
                val ioException = this.slot3 as IOException?
                val canceled = httpCall.isCanceled()
                val connection = serverContext.service as LoginConnection
                // A call cancelled by the caller only produces a warning, and the connection is
                // left untouched.
                if (canceled) {
                    Logger.warning(StringBuilder(connection.logPrefix()).append("request to balancer (").append(requestId)
                        .append(") is cancelled").toString())
                } else if (!connection.disconnecting && connection.state != 2) {
                    val pending = connection.connectFuture
                    if (pending != null) {
                        // The pending connect future is cancelled and cleared first, so a
                        // scheduled connect attempt does not go on alongside the failure handling
                        // below.
                        pending.cancel(true)
                        connection.connectFuture = null
                    }
                    // Clearing rateLimited means a later login in branch 4 sends at once instead
                    // of waiting on an old rate-limit delay.
                    connection.rateLimited = false
                    Logger.error(StringBuilder(connection.logPrefix()).append("request to balancer (").append(requestId)
                        .append(") is failed:").append(ioException).toString())
                    connection.fail("http request is failed")
                } else {
                    Logger.warning(connection.logPrefix() + "onFailure while disconnecting or in disconnected state, ignoring")
                }
            }
            2 -> {
                // Mode 2 passes all four slots unchanged to BasicMessageChannel.deliver.
                BasicMessageChannel.deliver(
                    this.slot0 as ChannelHandler,
                    this.slot1 as BasicMessageChannel,
                    this.slot2 as Ref.ObjectRef<*>,
                    this.slot3 as ReplyTarget
                )
            }
            3 -> {
                val callSession = this.slot0 as CallSession
                val requestId = this.slot1 as String
                val callContext = this.slot2 as String?
                val callback = this.slot3 as Map<String, String>?
                val state = callSession.state
                // Info is sent only when the session state is neither 1 nor 5. In those two states
                // the attempt is logged as an error and nothing is sent.
                if (state != 1 && state != 5) {
                    // requestId must contain "/" because it is split at the first slash. For
                    // example, "user/42" gives type "user" and id "42", and "a/b/c" gives "a" and
                    // "b/c". Without a slash, indexOf returns -1 and substring(0, -1) throws.
                    val slash = requestId.indexOf("/")
                    val senderType = requestId.substring(0, slash)
                    val senderId = requestId.substring(slash + 1)
                    // The string map taken from slot3 is turned into message headers by
                    // HeaderMapper before sending.
                    callSession.signaling.send(SendInfoMessage(callSession.callId, senderType, senderId, callContext, HeaderMapper.toHeaders(callback)))
                } else {
                    Logger.error(callSession.logPrefix() + "sendInfo: Failed to send info due to the call is not started or is already ended")
                }
            }
            4 -> {
                val session = this.slot0 as ClientSession
                val user = this.slot1 as String
                val oneTimeKey = this.slot2 as String?
                val options = this.slot3 as HashMap<String, String>?
                val connector = session.connector
                val scheduler = connector.scheduler
                // Login goes ahead only in connector state 5. In any other state, the listener
                // gets onLoginFailed with code 491 and nothing is sent.
                if (connector.state == 5) {
                    // A login timeout task is armed and the state moves to 6 before the message
                    // goes out, whether it is sent now or retried later.
                    connector.loginTimeout = scheduler.schedule(60000, ConnectorTask(connector, 2))
                    connector.state = 6
                    // A delay is consulted only while rateLimited is set. With the flag clear, the
                    // message is sent immediately.
                    val delay = if (connector.rateLimited) connector.rateLimitDelay else null
                    if (delay != null) {
                        // The remaining delay is read in milliseconds, so 1500 ms left gives a
                        // retry in 1500. If the delay has already passed (0 or negative), the
                        // retry is scheduled after 1, so it still goes through the scheduler
                        // instead of running inline.
                        val delayMs = delay.getDelay(TimeUnit.MILLISECONDS).toInt()
                        if (delayMs > 0) {
                            Logger.info(connector.logPrefix() + "loginWithOneTimeKey: will try in " + delayMs + "ms (rate limit)")
                        }
                        // The retry is a mode 0 instance carrying the same user, key and options,
                        // and its handle is kept in loginRetry.
                        val retry = ActionRunnable(connector, user, oneTimeKey, options, 0)
                        connector.loginRetry = scheduler.schedule((if (delayMs > 0) delayMs else 1).toLong(), retry)
                    } else {
                        connector.transport.send(LoginOneTimeKeyMessage(user, options, oneTimeKey))
                    }
                } else {
                    Logger.error(connector.logPrefix() + "loginWithOneTimeKey: failed due to invalid state")
                    connector.listener.onLoginFailed(null, 491)
                }
                // loginName is set on every path, including the invalid-state one. replace removes
                // every occurrence of the suffix, not just a trailing one, and leaves names
                // without it unchanged.
                session.loginName = user.replace(".voximplant.com", "")
            }
            5 -> {
                val scheduler = this.slot0 as EventScheduler
                val connectionTarget = this.slot1 as ConnectionTarget
                val targetId = connectionTarget.backendName
                val callback = this.slot2 as ScheduleCallback
                val event = this.slot3 as TransportEvent?
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(targetId)
                    // An unregistered backend is reported, not thrown. The
                    // IllegalArgumentException goes to the callback and no event is persisted.
                    if (backend == null) {
                        val msg = "Transport backend '" + targetId + "' is not registered"
                        logger.warning(msg)
                        callback.onScheduled(IllegalArgumentException(msg))
                    } else {
                        // The backend is cast to DecoratingBackend. A registered backend of
                        // another type fails that cast and ends in the catch block below.
                        val reg = (backend as DecoratingBackend).decorate(event)
                        // Persisting runs through guard.runCritical, and the callback receives
                        // null only after that call returns.
                        scheduler.guard.runCritical(PersistEventTask(scheduler, connectionTarget, reg, 2))
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    // Any exception from lookup, decoration or persisting is logged with its
                    // message and handed to the callback instead of propagating.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onScheduled(e)
                }
            }
            6 -> {
                val report = this.slot0 as DartErrorReport
                val plugin = this.slot1 as CrashlyticsPlugin
                val callback = this.slot2 as UnitResultCallback
                val handler = this.slot3 as Handler
                val executor = CrashlyticsPlugin.executor
                try {
                    val reporter = CrashReporter.instance()
                    val core = reporter.core
                    val exception = report.exception
                    val reason = report.reason
                    val information = report.information
                    val fatal = report.fatal
                    var buildId = report.buildId
                    val loadingUnits = report.loadingUnits
                    // A build id read from the application's resources overrides the one carried
                    // in the report.
                    val resourceBuildId = ContextUtils.readBuildId(plugin.applicationContext)
                    if (resourceBuildId != null) {
                        buildId = resourceBuildId
                    }
                    // The main build id is stored under the key ending ".0", and only when it is
                    // not empty.
                    if (buildId.length > 0) {
                        val buildIdCore = CrashReporter.instance().core
                        (buildIdCore.workers.common as BackgroundWorker)
                            .submit(CustomKeyTask(buildIdCore, "com.crashlytics.flutter.build-id.0", buildId, 1))
                    }
                    (loadingUnits as Iterable<*>).forEachIndexed { index, unitId ->
                        val unitCore = CrashReporter.instance().core
                        // Loading units take the following indices. With two units, the keys end
                        // in ".1" and ".2", and this happens whether or not the ".0" key was
                        // written.
                        val key = "com.crashlytics.flutter.build-id." + (index + 1)
                        (unitCore.workers.common as BackgroundWorker).submit(CustomKeyTask(unitCore, key, unitId as String?, 1))
                    }
                    val error: FlutterError
                    // Worked example: exception "StateError" with reason "during layout" stores
                    // "thrown during layout" under flutter_error_reason, posts a PostedAction with
                    // that text to the handler when errorChannel is set, and gives the error
                    // message "StateError. Error thrown during layout."
                    if (reason != null) {
                        val thrownReason = "thrown $reason"
                        val channel = plugin.errorChannel
                        if (channel != null) {
                            handler.post(PostedAction(15, channel, thrownReason))
                        }
                        (core.workers.common as BackgroundWorker).submit(CustomKeyTask(core, "flutter_error_reason", thrownReason, 0))
                        error = FlutterError(exception + ". Error thrown " + reason + ".")
                    } else {
                        error = FlutterError(exception)
                    }
                    (core.workers.common as BackgroundWorker).submit(CustomKeyTask(core, "flutter_error_exception", exception, 0))
                    val elements = ArrayList<StackTraceElement>()
                    for (frame in report.stackFrames as Iterable<DartStackFrame>) {
                        // A frame whose line number does not parse as an integer, such as an empty
                        // string, makes parseInt throw. Such frames are logged and skipped, and a
                        // null class name becomes an empty string.
                        val element: StackTraceElement? = try {
                            StackTraceElement(frame.className ?: "", frame.methodName, frame.fileName, Integer.parseInt(frame.lineNumber))
                        } catch (e: Exception) {
                            Log.e("FLTFirebaseCrashlytics", "Unable to generate stack trace element from Dart error.")
                            null
                        }
                        if (element != null) {
                            elements.add(element)
                        }
                    }
                    // The Dart frames replace the JVM stack trace of the FlutterError, so the
                    // recorded error points at the Dart code instead of this branch.
                    error.stackTrace = elements.toTypedArray()
                    if (information.length > 0) {
                        val logCore = reporter.core
                        // The log entry is stamped with milliseconds since the core's startTime,
                        // for example 12000 if the report arrives twelve seconds after start.
                        val elapsed = System.currentTimeMillis() - logCore.startTime
                        (logCore.workers.common as BackgroundWorker).submit(LogTask(logCore, elapsed, information))
                    }
                    // Fatal errors go to FatalRecorder, and all others are submitted as non-fatal
                    // work on the core's common worker.
                    if (fatal) {
                        FatalRecorder.record(error)
                    } else {
                        val nonFatalCore = reporter.core
                        val emptyParams = Collections.EMPTY_MAP
                        (nonFatalCore.workers.common as BackgroundWorker).submit(NonFatalTask(nonFatalCore, error, 0))
                    }
                    // Success is reported once all tasks are submitted, not once the background
                    // workers have finished them.
                    callback.invoke(Result.success(Unit))
                } catch (e: Exception) {
                    // Any exception in the steps above is passed with the callback to
                    // CrashlyticsPlugin.reportFailure, so the failure path also goes through the
                    // same callback.
                    CrashlyticsPlugin.reportFailure(callback, e)
                }
            }
            7 -> {
                // Sends an error reply through the holder's reply, with slot3 as the details. Mode
                // 13 does the same.
                val holder = this.slot0 as MainThreadResult
                val code = this.slot1 as String?
                val message = this.slot2 as String?
                holder.reply.error(code, message, this.slot3)
            }
            8 -> {
                val connector = this.slot0 as GatewayConnector
                val client = this.slot1 as String?
                val platform = this.slot2 as String?
                val clientVersion = this.slot3 as String?
                val pending = connector.pendingTransports
                val servers = connector.servers
                // A transport is started only when servers remain and fewer than two transports
                // are pending. Otherwise the skip is logged with both counts.
                if (!servers.isEmpty() && pending.size < 2) {
                    // removeAt(0) uses up the server, so the next start attempt takes the next
                    // entry in the list.
                    val server = servers.removeAt(0) as String
                    Logger.info("GWConnector: start: creating transport for: $server")
                    val request = Request.Builder()
                        .url(StatsLookup.concat("wss://", server, "/platform?version=5&referrer=platform&client=", client,
                            "&video=true&client_platform=").append(platform).append("&im_version=2&client_version=")
                            .append(clientVersion).append("&features=1").toString())
                        .build()
                    val transport = WebSocketTransport("gw")
                    // The connector becomes the listener before connect is called, so it is
                    // already attached when the transport begins connecting.
                    transport.listener = connector
                    Logger.info("GWConnector: start: created transport: " + Integer.toHexString(transport.hashCode()) + ", for: " + server)
                    transport.connect(request)
                    // The transport is entered into the pending map together with the future of a
                    // timeout task set 6000 ms ahead on the connector's executor.
                    pending.put(transport, connector.executor.schedule(TransportTimeoutTask(connector, transport, 0), 6000L, TimeUnit.MILLISECONDS))
                } else {
                    Logger.warning("GWConnector: start: skip attempt due to pending servers: " + servers.size
                        + ", transport candidates: " + pending.size)
                }
            }
            9 -> {
                I0.a(this.slot0 as I0, this.slot1 as String?, this.slot2 as String?, this.slot3 as String?)
            }
            10 -> {
                val manager = this.slot0 as ConversationManager
                val startType = this.slot1 as RequestType
                val callback = this.slot2 as MessagingCallback
                val payload = this.slot3 as UserPayload
                // Every request gets a fresh random UUID. Its type and callback are stored under
                // that id, and the id is registered, all before send.
                val requestId = UUID.randomUUID().toString()
                manager.requestTypes.put(requestId, startType)
                manager.registerRequest(requestId, startType)
                manager.callbacks.put(requestId, callback)
                // Only GET_USER and EDIT_USER produce a request, and the two differ only in the
                // event name. Any other type logs an error and sends nothing.
                if (startType === RequestType.GET_USER) {
                    val request = ApiRequest()
                    request.event = "getUser"
                    request.request_uuid = requestId
                    request.payload = payload
                    manager.send(request)
                } else if (startType === RequestType.EDIT_USER) {
                    val request = ApiRequest()
                    request.event = "editUser"
                    request.request_uuid = requestId
                    request.payload = payload
                    manager.send(request)
                } else {
                    Logger.error("MessengerManager: processUserCommand: Unknown action type")
                }
            }
            11 -> {
                val manager = this.slot0 as ConversationManager
                val startType = this.slot1 as RequestType
                val callback = this.slot2 as MessagingCallback
                val payload = this.slot3 as ConversationPayload
                val requestId = UUID.randomUUID().toString()
                manager.requestTypes.put(requestId, startType)
                manager.registerRequest(requestId, startType)
                manager.callbacks.put(requestId, callback)
                // In this mode, types other than CREATE_CONVERSATION and EDIT_CONVERSATION send
                // nothing and log nothing.
                if (startType === RequestType.CREATE_CONVERSATION) {
                    val request = ApiRequest()
                    request.event = "createConversation"
                    request.request_uuid = requestId
                    request.payload = payload
                    manager.send(request)
                } else if (startType === RequestType.EDIT_CONVERSATION) {
                    // normalize() runs only for edits, before the payload is attached to the
                    // request.
                    payload.normalize()
                    val request = ApiRequest()
                    request.event = "editConversation"
                    request.request_uuid = requestId
                    request.payload = payload
                    manager.send(request)
                }
            }
            12 -> {
                val manager = this.slot0 as ConversationManager
                val payload = this.slot1 as MessagePayload
                val requestType = this.slot2 as RequestType
                val callback = this.slot3 as MessagingCallback
                val key = payload.uuid()
                // A timer pending under the same message uuid is removed from messageTimers and
                // cancelled before the new request is built.
                val existing = manager.messageTimers.remove(key) as TimerTask?
                if (existing != null) {
                    existing.cancel()
                }
                val requestId = UUID.randomUUID().toString()
                manager.requestTypes.put(requestId, requestType)
                manager.registerRequest(requestId, requestType)
                manager.callbacks.put(requestId, callback)
                // Only SEND_MESSAGE and EDIT_MESSAGE send anything, and they differ only in the
                // event name.
                if (requestType === RequestType.SEND_MESSAGE) {
                    val request = ApiRequest()
                    request.event = "sendMessage"
                    request.request_uuid = requestId
                    request.payload = payload
                    manager.send(request)
                } else if (requestType === RequestType.EDIT_MESSAGE) {
                    val request = ApiRequest()
                    request.event = "editMessage"
                    request.request_uuid = requestId
                    request.payload = payload
                    manager.send(request)
                }
            }
            13 -> {
                val holder = this.slot0 as MainThreadResult
                val code = this.slot1 as String?
                val message = this.slot2 as String?
                holder.reply.error(code, message, this.slot3)
            }
            14 -> {
                O0.a(this.slot0 as O0, this.slot1 as String?, this.slot2 as String?, this.slot3 as PluginErrorDetails?)
            }
            15 -> {
                // Handles a failed local SDP set: the description text goes to LogManager.write
                // and the error string to onSetFailure.
                val peer = this.slot0 as SdpHandler
                val description = this.slot2 as SessionDescription
                val callback = this.slot3 as SetResultCallback
                val error = this.slot1 as String?
                TextUtil.format(peer.logTag, "Local sdp is not set = ")
                LogManager.write(description.description)
                callback.onSetFailure(error)
            }
            16 -> {
                // Same as mode 15, but for a failed remote SDP set.
                val peer = this.slot0 as SdpHandler
                val description = this.slot2 as SessionDescription
                val callback = this.slot3 as SetResultCallback
                val error = this.slot1 as String?
                TextUtil.format(peer.logTag, "Remote sdp is not set =")
                LogManager.write(description.description)
                callback.onSetFailure(error)
            }
            17 -> {
                val reporterWrapper = this.slot0 as ReportTarget
                val sessionId = this.slot1 as String
                val flags = this.slot2 as Map<String, String>
                val rollouts = this.slot3 as List<*>
                val staticReporter = reporterWrapper.store as StatsReporter
                val stackAtomicRef = reporterWrapper.userIdRef as AtomicMarkableReference<*>
                // The user id is written only when the atomic reference currently holds a value.
                if ((stackAtomicRef.reference as String?) != null) {
                    staticReporter.writeUserId(sessionId, stackAtomicRef.reference as String)
                }
                if (!flags.isEmpty()) {
                    // Custom key data is written only when there are flags, with false as the
                    // third argument.
                    staticReporter.writeKeyData(sessionId, flags, false)
                }
                if (!rollouts.isEmpty()) {
                    // Rollouts are written as JSON text in StatsReporter.CHARSET to the session's
                    // "rollouts-state" file.
                    val rolloutFile = staticReporter.fileStore.getSessionFile(sessionId, "rollouts-state")
                    if (rollouts.isEmpty()) {
                        StatsReporter.deleteWithMessage(rolloutFile, "Rollout state is empty for session: " + sessionId)
                    } else {
                        var writer: BufferedWriter? = null
                        try {
                            val payload = StatsReporter.toJson(rollouts)
                            writer = BufferedWriter(
                                OutputStreamWriter(
                                    FileOutputStream(rolloutFile), StatsReporter.CHARSET
                                )
                            )
                            writer.write(payload)
                            writer.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            // If serializing or writing fails, the file is deleted so no partial
                            // rollout state stays behind.
                            StatsReporter.deleteFile(rolloutFile)
                        } finally {
                            // The writer is closed whatever happens. It is still null here if
                            // toJson threw, and that null is passed to closeQuietly as well.
                            IoUtils.closeQuietly(writer, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            21 -> {
                // Sets the user id the reports carry.
                val core = this.slot0 as ReportController
                core.metadata.setUserId(this.slot1 as String?)
            }
            18 -> {
                // Modes 18, 19, 20 and the else branch forward a WebViewClient callback over a
                // message channel. A proxy unknown to the instance manager is not sent. A
                // missing-instance-error goes to StatsLookup.failure instead.
                val handler = this.slot0 as WebViewClientProxy
                val view = this.slot1 as WebView
                val message = this.slot2 as Message
                val resend = this.slot3 as Message
                val api = handler.api
                val replyTo = IgnoredReply(17)
                val registry = api.registrar
                val managed = registry.instanceManager as InstanceRegistry
                if (!managed.containsInstance(handler)) {
                    StatsLookup.failure(
                        WebKitError(
                            "missing-instance-error",
                            "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                            ""
                        )
                    )
                } else {
                    val host = registry.messenger as MessengerHandle
                    val replyChannel = registry.codec()
                    // A new channel is created on each call, and its name selects the Dart-side
                    // handler. The list order (proxy, view, message, resend message) is the
                    // argument order the receiver gets.
                    val ch = BasicMessageChannel(host, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", replyChannel, null)
                    ch.send(
                        listOf(handler, view, message, resend),
                        ReplyAdapter(6, replyTo)
                    )
                }
            }
            19 -> {
                val handler = this.slot0 as WebViewClientProxy
                val view = this.slot1 as WebView
                val errorHandler = this.slot2 as SslErrorHandler
                val sslError = this.slot3 as SslError
                val api = handler.api
                val replyTo = IgnoredReply(20)
                val registry = api.registrar
                val managed = registry.instanceManager as InstanceRegistry
                if (!managed.containsInstance(handler)) {
                    StatsLookup.failure(
                        WebKitError(
                            "missing-instance-error",
                            "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                            ""
                        )
                    )
                } else {
                    val host = registry.messenger as MessengerHandle
                    val replyChannel = registry.codec()
                    // Same pattern as mode 18, but the list carries the SslErrorHandler and
                    // SslError, so the channel receiver also gets the handler object.
                    val ch = BasicMessageChannel(host, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", replyChannel, null)
                    ch.send(
                        listOf(handler, view, errorHandler, sslError),
                        ReplyAdapter(7, replyTo)
                    )
                }
            }
            20 -> {
                val handler = this.slot0 as WebViewClientProxy
                val view = this.slot1 as WebView
                val request = this.slot2 as WebResourceRequest
                val requestError = this.slot3 as WebResourceError
                val api = handler.api
                val replyTo = IgnoredReply(27)
                val registry = api.registrar
                val managed = registry.instanceManager as InstanceRegistry
                if (!managed.containsInstance(handler)) {
                    StatsLookup.failure(
                        WebKitError(
                            "missing-instance-error",
                            "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                            ""
                        )
                    )
                } else {
                    val host = registry.messenger as MessengerHandle
                    val replyChannel = registry.codec()
                    // Same pattern, sending the failed WebResourceRequest and its
                    // WebResourceError.
                    val ch = BasicMessageChannel(host, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", replyChannel, null)
                    ch.send(
                        listOf(handler, view, request, requestError),
                        ReplyAdapter(3, replyTo)
                    )
                }
            }
            else -> {
                // Reached by every mode not matched above, including values above 21, so any such
                // instance must carry these four types.
                val handler = this.slot0 as WebViewClientProxy
                val view = this.slot1 as WebView
                val request = this.slot2 as WebResourceRequest
                val response = this.slot3 as WebResourceResponse
                val api = handler.api
                val replyTo = IgnoredReply(18)
                val registry = api.registrar
                val managed = registry.instanceManager as InstanceRegistry
                if (!managed.containsInstance(handler)) {
                    StatsLookup.failure(
                        WebKitError(
                            "missing-instance-error",
                            "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                            ""
                        )
                    )
                } else {
                    val host = registry.messenger as MessengerHandle
                    val replyChannel = registry.codec()
                    val ch = BasicMessageChannel(host, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", replyChannel, null)
                    // Unlike the other three WebView branches, this one wraps the reply target in
                    // ReplyWrapper rather than ReplyAdapter.
                    ch.send(
                        listOf(handler, view, request, response),
                        ReplyWrapper(26, replyTo)
                    )
                }
            }
        }
    }

}
