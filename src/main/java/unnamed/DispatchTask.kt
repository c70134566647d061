/*
 * Runs one of many small jobs chosen by taskType, each casting payload to the type it needs and
 * acting on it. Several jobs drain an EventDispatcher queue and match each event to a waiting
 * method result, stored by method name in the state's pendingResults map. They complete that
 * result by posting a task to the state's Handler, so delivery happens on that handler's thread.
 * Other jobs reset call-quality degradation flags, record network type samples, replay queued
 * keyboard requests, persist a topic queue, or flush marked values to a reporter. Most of the rest
 * release or stop whatever object they are given.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.voximplant.webrtc.ScreenCapturerAndroid
import com.voximplant.webrtc.SurfaceViewRenderer
import com.voximplant.webrtc.VideoFileRenderer
import com.voximplant.webrtc.VideoFrame
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * taskType picks the branch in run and payload is cast to that branch's type, so a payload that
 * does not match its taskType throws ClassCastException when the task runs.
 */
public class DispatchTask(val taskType: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> (payload as VideoFrame.I420Buffer).release()
            1 -> {
                // Drains the whole queue in one run; each polled event is tested against every
                // event type below with separate ifs, not an else chain.
                val dispatcher = payload as EventDispatcher
                val queue = dispatcher.queue
                while (!queue.isEmpty()) {
                    val event = queue.poll()
                    // The state is read again for each event; if it is null the event has already
                    // been polled and is dropped without any result being completed.
                    val cs = dispatcher.state as CallPluginState?
                    if (cs != null) {
                        val handler = cs.handler as Handler
                        // Pending results are keyed by method name ("login", "refreshToken",
                        // "connect" and so on). Removing the entry before completing it means a
                        // result is answered at most once; a second matching event finds null and
                        // only logs an error.
                        val pending = cs.pendingResults as HashMap<String, MethodResult>

                        if (event is LoginSuccessEvent) {
                            Diagnostics.log("Invoke onLoginSuccessful")
                            val displayName = event.displayName
                            val token = event.token

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onLoginSuccessful")
                            val result = pending.remove("login")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onLoginSuccessful: result is null")
                            } else {
                                val response = HashMap<String, Any?>()
                                if (displayName != null) {
                                    response["displayName"] = displayName
                                }
                                val refreshExpire = token.refreshExpire
                                val refreshToken = token.refreshToken as String?
                                val accessExpire = token.accessExpire
                                val accessToken = token.accessToken as String?
                                if (accessToken != null && accessExpire != 0 && refreshToken != null && refreshExpire != 0) {
                                    response["accessToken"] = accessToken
                                    response["accessExpire"] = accessExpire
                                    response["refreshToken"] = refreshToken
                                    response["refreshExpire"] = refreshExpire
                                }
                                // Completion is posted to the handler rather than run here, so the
                                // waiting caller is answered on that handler's thread.
                                handler.post(HashMapCallbackRunnable(result, response, 1))
                            }
                        }
                        if (event is LoginFailedEvent) {
                            val code = event.code
                            Diagnostics.log("Invoke onLoginFailed ${code}")
                            val errorType = EventDispatcher.toErrorCode(code)

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onLoginFailed")
                            var result: MethodResult? = null

                            // A login failure answers a pending "login" first; only when no login
                            // is waiting does it fail a pending "requestOneTimeKey" instead.
                            if (pending.containsKey("login")) {
                                result = pending.remove("login")
                            } else if (pending.containsKey("requestOneTimeKey")) {
                                result = pending.remove("requestOneTimeKey")
                            }

                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onLoginFailed: result is null")
                            } else {
                                handler.post(ErrorResultTask(result, errorType, 1))
                            }
                        }
                        if (event is ReasonCode) {
                            Diagnostics.log("Invoke onRefreshTokenFailed")
                            val errorType = EventDispatcher.toErrorCode(event.code)

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onRefreshTokenFailed")
                            // Refresh failure and refresh success both remove "refreshToken", so
                            // whichever event comes first completes the call and the other only
                            // logs.
                            val result = pending.remove("refreshToken")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onRefreshTokenFailed: result is null")
                            } else {
                                handler.post(ErrorResultTask(result, errorType, 0))
                            }
                        }
                        if (event is RefreshTokenSuccessEvent) {
                            Diagnostics.log("Invoke onRefreshTokenSuccess")
                            val token = event.token
                            Log.i("VOXFLUTTER", "VoximplantPlugin: onRefreshTokenSuccess")
                            val result = pending.remove("refreshToken")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onRefreshTokenSuccess: result is null")
                            } else {
                                val response = HashMap<String, Any?>()
                                val refreshExpire = token.refreshExpire
                                val refreshToken = token.refreshToken as String?
                                val accessExpire = token.accessExpire
                                val accessToken = token.accessToken as String?
                                if (accessToken != null && accessExpire != 0 && refreshToken != null && refreshExpire != 0) {
                                    response["accessToken"] = accessToken
                                    response["accessExpire"] = accessExpire
                                    response["refreshToken"] = refreshToken
                                    response["refreshExpire"] = refreshExpire
                                }
                                handler.post(HashMapCallbackRunnable(result, response, 0))
                            }
                        }
                        if (event is OneTimeKeyEvent) {
                            Diagnostics.log("Invoke onOneTimeKeyGenerated")
                            val key = event.key

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onOneTimeKeyGenerated")
                            val result = pending.remove("requestOneTimeKey")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onOneTimeKeyGenerated: result is null")
                            } else {
                                handler.post(StringResultTask(result, key, 1))
                            }
                        }
                    }
                }
            }
            2 -> (payload as MapSink).timer.stop()
            3 -> {
                val timerTask = payload as NetworkMonitorTask
                // A null reporter ends the sample with no change to any state.
                val reporter = timerTask.ref.get() as NetworkReporter?
                if (reporter != null) {
                    val state = reporter.state
                    val nType = timerTask.provider.getNetworkType()
                    // All reads and writes of the shared network state below happen under its
                    // lock.
                    synchronized(state) {
                        // A sample is taken only when no type has been recorded yet (lastType 0)
                        // or forceUpdate is set, and then only if the type changed or no country
                        // code is known.
                        if (state.lastType == 0 || state.forceUpdate) {
                            if (state.lastType != nType || state.countryCode == null) {
                                // lastType is updated before the type filter, so types 0, 1 and 8
                                // are recorded as the last type but produce no report and reset
                                // nothing.
                                state.lastType = nType
                                if (nType != 1 && nType != 0 && nType != 8) {
                                    // The country code is worked out once and kept; later samples
                                    // reuse it.
                                    if (state.countryCode == null) {
                                        val ctx = state.context
                                        DeviceInfo.label
                                        val countryCode: String
                                        val tm = ctx?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                        val countryIso = tm?.getNetworkCountryIso()
                                        // Prefers the telephony network country; with no context,
                                        // no TelephonyManager or an empty ISO string it falls back
                                        // to the default locale's country.
                                        if (ctx != null && tm != null && !TextUtils.isEmpty(countryIso)) {
                                            countryCode = CountryCodeUtil.toCountryCode(countryIso!!)
                                        } else {
                                            val defaultLocale = Locale.getDefault()
                                            countryCode = CountryCodeUtil.toCountryCode(defaultLocale.getCountry())
                                        }
                                        state.countryCode = countryCode
                                    }

                                    state.currentType = state.mapType(nType)

                                    val now = SystemClock.elapsedRealtime()
                                    // Duration is the time since the previous report, in ms.
                                    // Example: lastTimestamp 1000 and now 4500 gives 3500; with
                                    // sampleCount 0 it is 0. sampleCount is not changed in this
                                    // branch.
                                    val duration = if (state.sampleCount > 0) (now - state.lastTimestamp).toInt() else 0
                                    state.report(state.pendingBytes, duration, state.currentType)

                                    state.lastTimestamp = now
                                    // The accumulated bytes, loss and delay and the signal samples
                                    // are reset after reporting, so the next report covers only
                                    // the new interval.
                                    state.pendingBytes = 0L
                                    state.pendingLoss = 0L
                                    state.pendingDelay = 0L
                                    val signals = state.signals
                                    (signals.samples as ArrayList<*>).clear()
                                    signals.sortOrder = -1
                                    signals.nextIndex = 0
                                    signals.totalWeight = 0
                                }
                            }
                        }
                    }
                }
            }
            4 -> (payload as SetResultCallback).onSetSuccess()
            5 -> {
                val retryRef = payload as RetryingCall
                val onResult = retryRef.invoker
                // A cancelled or finished call, or one with no target or no args, is skipped and
                // not rescheduled.
                if (!retryRef.cancelled && !retryRef.finished) {
                    val target = retryRef.target
                    if (target != null) {
                        val args = retryRef.args
                        if (args != null) {
                            try {
                                RetryingCall.execute(target, args)
                            } catch (e: RetryableException) {
                                // A RetryableException marks the call finished and sends
                                // RetrySuccess; retryFlag makes sure that callback fires at most
                                // once.
                                retryRef.finished = true
                                val already = retryRef.retryFlag
                                if (already.flagged) return
                                already.flagged = true
                                onResult.invoke(retryRef, RetrySuccess)
                                return
                            } catch (e: Exception) {
                                // Any other exception removes the queued retry task, resets the
                                // call and reports the exception as RetryFailure.
                                retryRef.handler.removeCallbacks(retryRef.retryTask)
                                retryRef.reset()
                                onResult.invoke(retryRef, RetryFailure(e))
                                return
                            }
                            // Reached only when execute returned normally; the next attempt is
                            // scheduled.
                            retryRef.scheduleNext()
                        }
                    }
                }
            }
            6 -> (payload as io.flutter.plugin.platform.c).h(false)
            7 -> (payload as CounterHolder).count--
            8 -> {
                val lifecycleRegistry = payload as LifecycleCounter
                val owner = lifecycleRegistry.registry
                val resumes = lifecycleRegistry.resumedCount
                // ON_PAUSE is sent when no resumes are counted, and pauseSent is set first so the
                // stop check below can see it.
                if (resumes == 0) {
                    lifecycleRegistry.pauseSent = true
                    owner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both zero started count and a pause already sent, so STOP never
                // goes out before PAUSE.
                if (lifecycleRegistry.startedCount == 0 && lifecycleRegistry.pauseSent) {
                    owner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleRegistry.stopSent = true
                }
            }
            9 -> {
                val tracker = payload as CallStatsTracker
                // Resets every degradation reason that is not NONE back to NONE and emits a
                // matching NONE-level event, so listeners see each active issue end.
                val lastStates = tracker.lastStates
                val eventSink = tracker.sink
                Diagnostics.log("${tracker.logPrefix()}reset")
                // Each reason is set to NONE before its event is sent; reasons already at NONE
                // send nothing.
                if (tracker.reasons[DegradationReason.LOCAL_VIDEO_DEGRADATION] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.LOCAL_VIDEO_DEGRADATION] = DegradationLevel.NONE
                    if (tracker.history.isNotEmpty()) {
                        // Stats come from the history only when it is not empty; with empty
                        // history the reason is still reset but no per-stream event is sent.
                        val statsBundle = tracker.history.let { StatsLookup.lookup(it, 1) } as StatsContainer
                        statsBundle.localStreams.entries.forEach {
                            val resolution = it.value as TrackStats
                            eventSink.reportIssue(
                                LocalVideoDegradationEvent(
                                    DegradationLevel.NONE,
                                    resolution.targetWidth,
                                    resolution.targetHeight,
                                    resolution.targetWidth,
                                    resolution.targetHeight
                                )
                            )
                        }
                    }
                }
                if (tracker.reasons[DegradationReason.ICE_DISCONNECTED] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.ICE_DISCONNECTED] = DegradationLevel.NONE
                    eventSink.reportIssue(IceDisconnectedEvent(DegradationLevel.NONE))
                }
                if (tracker.reasons[DegradationReason.HIGH_MEDIA_LATENCY] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.HIGH_MEDIA_LATENCY] = DegradationLevel.NONE
                    eventSink.reportIssue(HighLatencyEvent(DegradationLevel.NONE, 0.0))
                }
                if (tracker.reasons[DegradationReason.NO_AUDIO_RECEIVE] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.NO_AUDIO_RECEIVE] = DegradationLevel.NONE
                    if (tracker.history.isNotEmpty()) {
                        val audioStats = tracker.history.let { StatsLookup.lookup(it, 1) } as StatsContainer
                        audioStats.endpointStats.entries.forEach { participant ->
                            val packets = (participant.value as ParticipantStats).audioStats
                            packets.entries.forEach { audioEntry ->
                                if (lastStates[(audioEntry.key as AudioStream).id] != DegradationLevel.NONE) {
                                    eventSink.reportIssue(AudioReceiveEvent(
                                        DegradationLevel.NONE,
                                        audioEntry.key as AudioStream,
                                        participant.key as ParticipantKey
                                    ))
                                }
                            }
                        }
                    }
                }
                if (tracker.reasons[DegradationReason.NO_VIDEO_RECEIVE] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.NO_VIDEO_RECEIVE] = DegradationLevel.NONE
                    if (tracker.history.isNotEmpty()) {
                        val statsBundle2 = tracker.history.let { StatsLookup.lookup(it, 1) } as StatsContainer
                        statsBundle2.endpointStats.entries.forEach { participant ->
                            val videos = (participant.value as ParticipantStats).videoStats
                            videos.entries.forEach { videoEntry ->
                                if (lastStates[(videoEntry.key as VideoTrackKey).id] != DegradationLevel.NONE) {
                                    eventSink.reportIssue(VideoReceiveEvent(
                                        DegradationLevel.NONE,
                                        videoEntry.key as VideoTrackKey,
                                        participant.key as ParticipantKey
                                    ))
                                }
                            }
                        }
                    }
                }
                if (tracker.reasons[DegradationReason.PACKET_LOSS] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.PACKET_LOSS] = DegradationLevel.NONE
                    eventSink.reportIssue(PacketLossEvent(DegradationLevel.NONE, 0.0))
                }
                if (tracker.reasons[DegradationReason.NO_AUDIO_SIGNAL] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.NO_AUDIO_SIGNAL] = DegradationLevel.NONE
                    eventSink.reportIssue(AudioTimeoutEvent(DegradationLevel.NONE))
                }
                if (tracker.reasons[DegradationReason.CODEC_MISMATCH] != DegradationLevel.NONE) {
                    tracker.reasons[DegradationReason.CODEC_MISMATCH] = DegradationLevel.NONE
                    val codec = tracker.codec
                    eventSink.reportIssue(CodecMismatchEvent(DegradationLevel.NONE, codec))
                }
                // The per-stream states, tracked participants and levels are cleared after all
                // events are sent, since the loops above read lastStates.
                lastStates.clear()
                tracker.trackedParticipants.clear()
                tracker.levels.clear()
            }
            10 -> (payload as MediaController).release()
            11 -> (payload as HandlerThread).quit()
            12 -> ScreenCapturerAndroid.a(payload as ScreenCapturerAndroid)
            13 -> {
                // Works like the login branch but for connection events; the "connect" result is
                // completed on success or on failure.
                val dispatcher = payload as EventDispatcher
                val queue = dispatcher.queue
                while (!queue.isEmpty()) {
                    val event = queue.poll()
                    val cs = dispatcher.state as CallPluginState?
                    if (cs != null) {
                        val pending = cs.pendingResults as HashMap<String, MethodResult>
                        val handler = cs.handler as Handler

                        if (event is ConnectionEstablishedEvent) {
                            Diagnostics.log("Invoke onConnectionEstablished")

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onConnectionEstablished")
                            val result = pending.remove("connect")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onConnectionEstablished: result is null")
                            } else {
                                handler.post(SuccessRunnable(result, 0))
                            }
                        }
                        if (event is ConnectionFailedEvent) {
                            Diagnostics.log("Invoke onConnectionFailed")
                            val reason = event.reason

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onConnectionFailed")
                            val result = pending.remove("connect")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onConnectionFailed: result is null")
                            } else {
                                handler.post(StringResultTask(result, reason, 0))
                            }
                        }
                        if (event is ConnectionClosedEvent) {
                            Diagnostics.log("Invoke onConnectionClosed")

                            Log.i("VOXFLUTTER", "VoximplantPlugin: onConnectionClosed")
                            val result = pending.remove("disconnect")
                            if (result == null) {
                                Log.e("VOXFLUTTER", "VoximplantPlugin: onConnectionClosed: result is null")
                            } else {
                                handler.post(SuccessRunnable(result, 1))
                            }
                            // The connectionClosed event goes to the callback whether or not a
                            // "disconnect" call was waiting.
                            if (cs.callback != null) {
                                val response = Messages.singletonMap("event", "connectionClosed")
                                handler.post(ConnectionEventTask(cs, response, 2))
                            }
                        }
                        if (event is ReconnectingEvent) {
                            Diagnostics.log("Invoke onReconnecting")
                            // Reconnecting and reconnected events have no pending result and are
                            // sent only when a callback is set.
                            if (cs.callback != null) {
                                val response = Messages.singletonMap("event", "reconnecting")
                                handler.post(ConnectionEventTask(cs, response, 0))
                            }
                        }
                        if (event is ReconnectedEvent) {
                            Diagnostics.log("Invoke onReconnected")
                            if (cs.callback != null) {
                                val response = Messages.singletonMap("event", "reconnected")
                                handler.post(ConnectionEventTask(cs, response, 1))
                            }
                        }
                    }
                }
            }
            14 -> {
                val state = payload as TopicQueueStore
                val list = state.queue as ArrayDeque<String>
                // The queue is read under its own lock so the joined string matches one consistent
                // snapshot.
                synchronized(list) {
                    val pendingTopics = list
                    val preferences = (state.prefs as SharedPreferences).edit()
                    // Each topic is followed by a comma, so ["a", "b"] is saved as "a,b," and an
                    // empty queue as "".
                    val joined = buildString {
                        pendingTopics.forEach { topic ->
                            append(topic)
                            append(",")
                        }
                    }
                    // apply() writes the preference asynchronously.
                    preferences.putString("topic_operation_queue", joined).apply()
                }
            }
            15 -> {
                val sheet = payload as SettlingTracker
                // The flag is cleared first so that a new settle step can be posted while this one
                // runs.
                sheet.continueSettlingPosted = false
                val behavior = sheet.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, settleTo is called again for the same
                // target.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheet.settleTo(sheet.target)
                } else if (behavior.h == 2) {
                    behavior.w(sheet.target)
                }
            }
            16 -> (payload as MediaSessionTask).process()
            17 -> {
                val layout = payload as TextInputLayout
                TextInputLayout.R0
                layout.d.requestLayout()
            }
            18 -> {
                val inputProcessTask = payload as InputFocusTask
                val waitStates = inputProcessTask.holder
                val coroutineState = inputProcessTask
                val fifo = coroutineState.queue
                // Clears the pending focus request so a new one can be queued.
                coroutineState.pendingFocus = null
                // If this view lost focus to another text editor, the queued requests are
                // discarded without touching the keyboard.
                if (!inputProcessTask.view.isFocused()) {
                    val focused = coroutineState.view.getRootView().findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        fifo.flush()
                        return
                    }
                }
                // Replays the queued requests; the last show/hide request decides the keyboard state
                val saveInputState = fifo.events
                val stateIndex = fifo.size
                var restart: Boolean? = null
                var showKeyboard: Boolean? = null
                var idx = 0
                while (idx < stateIndex) {
                    val token = saveInputState[idx] as InputEventType
                    // Ordinal 0 asks for a restart and shows the keyboard; ordinal 1 asks for a
                    // restart after hiding. Example: [1, ShowKeyboard] ends with showKeyboard
                    // false, because once restart is false show/hide tokens are ignored.
                    when (token.ordinal) {
                        0 -> {
                            restart = true
                            showKeyboard = true
                        }
                        1 -> {
                            restart = false
                            showKeyboard = false
                        }
                        2, 3 -> {
                            if (restart != false) {
                                showKeyboard = token == InputEventType.ShowKeyboard
                            }
                        }
                        else -> {
                            // An unknown token returns before flush, so the queue is kept as it
                            // was.
                            Failure.unknownTextInputCommand()
                            return
                        }
                    }
                    idx++
                }
                fifo.flush()
                // A restart queued with a show is applied before showing; a restart queued with a
                // hide is applied after hiding, further down.
                if (restart == true) {
                    val imm = waitStates.imm as Lazy<*>
                    (imm.value as InputMethodManager).restartInput(waitStates.view as View)
                }
                val maybeShow = showKeyboard
                if (maybeShow != null) {
                    if (maybeShow) {
                        ((waitStates.keyboard as KeyboardHost).controller as KeyboardController).show()
                    } else {
                        ((waitStates.keyboard as KeyboardHost).controller as KeyboardController).hide()
                    }
                }
                if (restart == false) {
                    val imm = waitStates.imm as Lazy<*>
                    (imm.value as InputMethodManager).restartInput(waitStates.view as View)
                }
            }
            19 -> {
                val task = payload as ReportTarget
                val state = task.pendingString as AtomicMarkableReference<String?>
                var value: String? = null
                var shouldReport = false
                synchronized(state) {
                    // The mark means a new value is waiting; it is cleared under the lock so each
                    // value set is reported at most once.
                    if (state.isMarked()) {
                        value = state.getReference()
                        state.set(value, false)
                        shouldReport = true
                    }
                }
                // The report runs outside the lock.
                if (shouldReport) {
                    (task.reporter as ValueReporter).reportValue(task.name as String, value)
                }
            }
            20 -> reportPendingStats()
            21 -> VideoFileRenderer.c(payload as VideoFileRenderer)
            22 -> {
                val renderTask = payload as VsyncCallbackTask
                renderTask.host.postVsyncCallback(renderTask)
            }
            23 -> (payload as SurfaceViewRenderer).release()
            24 -> (payload as CountDownLatch).countDown()
            25 -> {
                val task = payload as DeliveryTask
                // Nothing is delivered when callback is null.
                task.callback?.onResult(task.buildResult())
            }
            26 -> {
                val request = payload as ServiceIntentRequest
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.")
                // The request is completed with null after the warning.
                request.completion.complete(null)
            }
            27 -> {
                val executorTask = payload as DeferredTask
                (executorTask.executor as ExecutorQueue).enqueue(TaskRunnable(25, executorTask))
            }
            28 -> (payload as io.appmetrica.analytics.impl.e).a()
            else -> io.appmetrica.analytics.impl.t2.a(payload as io.appmetrica.analytics.impl.t2)
        }
    }

    /**
     * Sends a snapshot of the stats map to the reporter if it changed since the last report, as
     * shown by the snapshot's mark.
     */
    private fun reportPendingStats() {
        val target = payload as StatsHolder
        val deferred = target.pending as AtomicReference<Any?>
        var statsMap: Map<*, *>? = null
        // pending is cleared before the snapshot is read.
        deferred.set(null)
        synchronized(target) {
            // The outer lock on target guards the mark and the inner lock on the wrapper guards
            // its stats map while it is copied.
            val snapshot = target.snapshot as AtomicMarkableReference<StatsSnapshot>
            if (snapshot.isMarked) {
                val wrapper = snapshot.reference
                // The reporter gets an unmodifiable copy, so later changes to the live stats do
                // not show up in what it was given.
                synchronized(wrapper) { statsMap = Collections.unmodifiableMap(HashMap(wrapper.stats)) }
                // Clearing the mark means the same stats are not sent again until they are marked
                // once more.
                snapshot.set(snapshot.reference, false)
            }
        }
        // The reporter call happens after both locks are released.
        if (statsMap != null) {
            val reportTarget = target.target as ReportTarget
            (reportTarget.reporter as ValueReporter).reportMap(reportTarget.name as String, statsMap!!, target.internal)
        }
    }

}
