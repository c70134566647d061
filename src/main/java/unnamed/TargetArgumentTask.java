/*
 * Runs one of many unrelated actions on whatever thread executes it, with the action chosen by an
 * integer kind and fed by two stored objects. Each constructor fixes `kind`, `target` and
 * `argument` once. `run` then switches on `kind`, casts the pair to the types that branch expects,
 * and does the work: advancing or finishing tracked tasks, completing futures and result
 * callbacks, applying player updates, routing gateway socket messages, forwarding channel
 * messages, or finishing a scheduled job. Most branches change state owned by `target` and only
 * read `argument` as input. Because the fields are final, running the same task twice repeats its
 * side effects.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.gson.Gson;
import com.voximplant.webrtc.EglRenderer;
import com.voximplant.webrtc.MediaConstraints;
import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SessionDescription;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.Unit;

import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of many unrelated actions, chosen by `kind`. `target` and `argument` are cast to the
 * types that kind expects, so pairing a kind with the wrong objects fails only when `run`
 * executes, with a ClassCastException. Every kind outside 0 to 28 falls through to the
 * job-finishing branch.
 */
public final class TargetArgumentTask implements Runnable {
    /**
     * Selects the branch in `run`. The two-object and three-object constructors fix it at 1 or 3,
     * and the other two take it from the caller.
     */
    public final int kind;
    /**
     * First object handed to the branch, usually the one whose state the branch reads or changes,
     * such as a tracker task, player, connection or completer owner.
     */
    public final Object target;
    /**
     * Second object for the branch, usually its input: a step, URI, latch, message text, completer
     * or parameters.
     */
    public final Object argument;

    /**
     * The tracker is stored as `argument` and the task as `target`, the reverse of the parameter
     * order.
     */
    public TargetArgumentTask(TaskTracker tracker, TrackedTask task) { kind=1;
        this.argument=tracker;
        this.target=task;
    }
    /**
     * The helper is not stored. Kind 3 calls a static method.
     */
    public TargetArgumentTask(ViewBoundsHelper helper, View view, Rect rect) { kind=3;
        this.target = view;
        this.argument =rect;
    }

    /**
     * General constructor. The caller must pair `i` with objects of exactly the types that branch
     * casts to, or `run` fails with a ClassCastException.
     */
    public TargetArgumentTask(int i, Object target, Object argument) { kind=i;
        this.target = target;
        this.argument=argument;
    }


    /**
     * The marker is not stored. It only selects this constructor.
     */
    public TargetArgumentTask(Object callback, Object bundle, DispatchMarker marker, int i) { kind=i;
        // Stores `callback` as `target` and `bundle` as `argument`, in parameter order, unlike the
        // tracker constructor.
        this.target = callback;
        this.argument = bundle;
    }
    @Override
    public final void run() {
        // Each case casts its pair when it starts, so a wrong pairing throws before that branch
        // changes any state. Cases ending in `break` and cases ending in `return` both leave `run`
        // with nothing after the switch.
        switch (kind) {

            case 0: {
                // Kind 0 advances a tracked task by exactly one step: run the step, record it as
                // current, then notify the task.
                TrackedTask task = (TrackedTask)this.target;
                TaskStep step = (TaskStep)this.argument;
                // Throws before the step's action runs if the task is null.
                task.getClass();
                // The action runs before `current` is set, so `onStepDone` sees the new step. If
                // the action throws, neither happens.
                step.action.run();
                task.current = step;
                task.onStepDone.run();
                return;
            }

            // Kind 1 records a task as finished in its tracker, may release the key of its last
            // step, and then re-dispatches it along with every task that had finished before it.
            case 1: {
                TaskTracker tracker = (TaskTracker)this.argument;
                TrackedTask task = (TrackedTask)this.target;
                // All tracker bookkeeping and dispatching happens under the tracker's lock. Once
                // the tracker is closed, nothing is changed.
                synchronized(tracker){
                    if (tracker.closed){
                        // `break` leaves the switch, and the synchronized block releases the
                        // tracker's lock on the way out, so a closed tracker is left exactly as it
                        // was.
                        break;
                    }
                    // The snapshot is taken before this task is added. That way the loop below
                    // re-dispatches only tasks that had already finished, and the iteration stays
                    // valid even if `dispatch` changes `finished`.
                    HashSet<TrackedTask> set = new HashSet<>(tracker.finished);
                    // Moves the task from `pending` into `finished` before either dispatch call
                    // below runs.
                    tracker.pending.remove(task);
                    tracker.finished.add(task);
                    TaskStep step = task.current;
                    OwnerRef owner;
                    // The key is released only when the task's last step has no owner or its owner
                    // is no longer active. When the step is null its key is null, so nothing is
                    // removed.
                    if (step == null || (owner = step.owner) == null || !((OwnerState) owner.value).isActive()) {
                        // `task.current` is the same object as `step` here, so this tests and
                        // removes that step's own key from `byKey`.
                        if ((task.current != null ? task.current.key() : null) != null) {
                            HashMap byKey = tracker.byKey;
                            byKey.remove(task.current != null ? task.current.key() : null);
                        }
                    }
                    // The finishing task is dispatched first, then each previously finished one in
                    // the copied set's iteration order, which a HashSet does not fix.
                    tracker.dispatch(task);
                    for (TrackedTask other : set) {
                        tracker.dispatch(other);
                    }
                }
                break;
            }
            case 2: {
                // Kind 2 clears the bundle's `pending` flag and then loads the given URI at once.
                MediaPlaylistBundle model = (MediaPlaylistBundle)this.target;
                Uri uri = (Uri)this.argument;
                // Cleared before `loadNow` runs, so any code that the load calls already reads
                // `pending` as false.
                model.pending = false;
                model.loadNow(uri);
                return;
            }
            case 3:
                ViewBoundsHelper.applyBounds((View)this.target, (Rect)this.argument);
                return;

            case 4: {
                // Kind 4 applies each operation from the controller's list to the view it yields,
                // inside `container`, in list order.
                androidx.fragment.app.g controller = (androidx.fragment.app.g)this.target;
                ViewGroup container = (ViewGroup)this.argument;
                // Throws before any operation is applied if the container is null.
                container.getClass();
                for(Object item: controller.c) {
                    // Each item must be an OperationInfo whose operation casts to this type.
                    // Otherwise the loop throws partway through and the items before it stay
                    // applied.
                    androidx.fragment.app.f0 operation = (androidx.fragment.app.f0) ((OperationInfo)item).operation;
                    View view = operation.c.getView();
                    // Operations whose fragment has no view are skipped.
                    if(view != null) {
                        ViewStateApplier.apply(operation.a, view, container);
                    }
                }
                return;
            }

            case 5: {
                // Kind 5 passes the payload straight to the handler of the relay's owner, on the
                // thread that runs this task.
                EventRelay relay = (EventRelay)this.target;
                EventPayload payload = (EventPayload)this.argument;
                ((EventOwner)relay.owner).handler.handle(payload);
                return;
            }

            case 6: {
                // Kind 6 runs a callable and completes the completer's future with the result, or
                // with the exception the callable threw.
                Callable callable = (Callable)this.target;
                FutureCompleter completer = (FutureCompleter)this.argument;
                try {
                    // Only Exception is caught here. An Error thrown by the callable leaves `run`
                    // and the future stays incomplete.
                    Object object = callable.call();
                    FutureImpl future = (FutureImpl)completer.future;
                    // A null result is stored as NULL_VALUE because a null value slot is what the
                    // compare-and-set below treats as "not completed yet".
                    if(object == null) {
                        object = FutureBase.NULL_VALUE;
                    }
                    // Only the first completion wins. If the future was already completed or
                    // cancelled, the computed value is discarded and `complete` is not called a
                    // second time.
                    if(FutureBase.HELPER.compareAndSetValue(future, null, object)) {
                        FutureBase.complete(future);
                    }
                }
                catch(Exception exception) {
                    // Hands the exception to the completer instead of letting it leave `run`, so
                    // callers see the failure through the future.
                    completer.setException(exception);
                }
                return;

            }

            case 7:
                // Kinds 7 and 8 pass the renderer and a latch or runnable to the renderer's static
                // methods.
                EglRenderer.b(((EglRenderer)this.target), (CountDownLatch)this.argument);
                return;

            case 8:
                EglRenderer.g(((EglRenderer)this.target), (Runnable)this.argument);
                return;

            case 9: {
                PlayerImpl player = (PlayerImpl)this.target;
                // Kind 9 applies a playback-info update once all outstanding acks are in, updates
                // the source holders' timelines, and reports any discontinuity with its window
                // position.
                PlaybackInfoUpdate update = (PlaybackInfoUpdate)this.argument;
                // An update is applied only once every outstanding operation has been
                // acknowledged. For example, 3 pending acks minus an update carrying 2 leaves 1,
                // so the update is skipped. Discontinuity details are still recorded before that
                // check, so the update that finally reaches zero reports them.
                int remainingAcks = player.pendingOperationAcks -= update.operationAcks;
                if(update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if(remainingAcks == 0) {
                    Timeline timeline = ((PlaybackInfo)update.playbackInfo).timeline;
                    // Read before `updatePlaybackInfo` replaces `player.playbackInfo`, so it
                    // describes the old timeline, not the incoming one.
                    boolean wasEmpty = player.playbackInfo.timeline.isEmpty();
                    // Stays -1 unless a discontinuity is reported below, where it becomes the
                    // current window index.
                    int windowIndex = -1;
                    // When the timeline becomes empty, masking resets to window -1 at position 0.
                    if(!wasEmpty && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if(!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline)timeline).timelines);
                        // There must be exactly one child timeline per source holder. Otherwise
                        // checkState throws before any holder is updated.
                        Assertions.checkState(timelines.size() == player.sourceHolders.size());
                        for(int index = 0; index < timelines.size(); ++index) {
                            // Holders are matched to child timelines by position, so holder 0 gets
                            // the first child timeline, holder 1 the second, and so on.
                            player.sourceHolders.get(index).timeline = (Timeline)timelines.get(index);
                        }
                    }
                    // Starts true and is cleared below when no discontinuity applies. It only ends
                    // up true when one was pending and the period or position really changed.
                    boolean discontinuity = true;
                    // Long.MIN_VALUE + 1, kept together with windowIndex -1 whenever no
                    // discontinuity is reported.
                    long discontinuityPosition = -9223372036854775807L;
                    if(player.hasPendingDiscontinuity) {
                        PlaybackInfo newInfo = (PlaybackInfo)update.playbackInfo;
                        boolean bothEmpty = newInfo.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = newInfo.periodId.equals(player.playbackInfo.periodId);
                        boolean samePosition = newInfo.requestedPositionUs == player.playbackInfo.positionUs;
                        // There is no discontinuity when both timelines are empty, or when the
                        // period is unchanged and the requested position equals the current one.
                        if(bothEmpty || samePeriod && samePosition) {
                            discontinuity = false;
                        }
                        if(discontinuity) {
                            // Taken from the player's state before `updatePlaybackInfo` applies
                            // the new info, so it is the window index at the moment of the update.
                            windowIndex = player.currentWindowIndex();
                            if(!timeline.isEmpty() && !newInfo.periodId.isAd()) {
                                PeriodId periodId = newInfo.periodId;
                                long requestedPosition = newInfo.requestedPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = player.period;
                                // Fills the reusable `player.period` with the data of the period
                                // found by uid, so `positionInWindowUs` below belongs to that
                                // period.
                                timeline.getPeriodByUid(periodUid, period);
                                // Converts a period position to a window position. For example, 2
                                // 000 000 us requested in a period starting 500 000 us into its
                                // window gives 2 500 000 us. For ads or an empty timeline the
                                // requested position is used unchanged.
                                discontinuityPosition = requestedPosition + period.positionInWindowUs;
                            }
                            else {
                                discontinuityPosition = newInfo.requestedPositionUs;
                            }
                        }
                    }
                    else {
                        windowIndex = -1;
                        discontinuityPosition = -9223372036854775807L;
                        discontinuity = false;
                    }
                    // Cleared whether or not a discontinuity was reported, so the next update
                    // starts fresh. `pendingDiscontinuityReason` is not reset and is passed on as
                    // it stands.
                    player.hasPendingDiscontinuity = false;
                    // Applies the new info together with the discontinuity flag, reason, window
                    // position and window index worked out above.
                    player.updatePlaybackInfo(((PlaybackInfo)update.playbackInfo), 1, discontinuity, player.pendingDiscontinuityReason, discontinuityPosition, windowIndex);
                }
                return;
            }

            case 10:
                ((IntentHandler)this.target).handle(((Intent)this.argument));
                return;

            // Kind 11 reports a saved file by its URI path. `Uri.getPath` can return null, and
            // that null is passed to `onSaved` unchanged.
            case 11:
                ((FileSaveListener)this.target).onSaved(((Uri)this.argument).getPath());
                return;

            // Kind 12 reports a failed save with a fixed title and the exception's message, which
            // can itself be null.
            case 12:
                ((FileSaveListener)this.target).onError("Error while saving file", ((Exception)this.argument).getMessage());
                return;

            case 13: {
                // Kind 13 deletes the named app instance. An IllegalStateException from
                // `getInstance` or `delete` still completes with Unit, so that case counts as
                // success, and any other exception fails the completer.
                String appName = (String)this.target;
                ResultCompleter completer = (ResultCompleter)this.argument;
                try {
                    AppInstance.getInstance(appName).delete();
                    completer.complete(Unit.INSTANCE);
                }
                catch(IllegalStateException ignored) {
                    completer.complete(Unit.INSTANCE);
                }
                catch(Exception exception) {
                    completer.fail(exception);
                }
                return;
            }

            case 14: {
                // Kind 14 loads app options from the context's resources and completes with them
                // converted to a map.
                Context context = (Context)this.target;
                ResultCompleter completer = (ResultCompleter)this.argument;
                try {
                    // A null context throws, and the catch below turns that into a failure, so
                    // nothing escapes `run`.
                    if(context != null) {
                        AppOptions options = AppOptions.fromResource(context);
                        // A null from `fromResource` is reported as a failure with an explanatory
                        // message, so the completer never receives a null map.
                        if(options == null) {
                            completer.fail(new Exception("Failed to load FirebaseOptions from resource. Check that you have defined values.xml correctly."));
                        }
                        else {
                            completer.complete(OptionsConverter.toMap(options));
                        }
                    }
                    else {
                        throw new IllegalStateException("FlutterFirebaseCorePlugin is not attached to an engine");
                    }
                }
                catch(Exception exception) {
                    completer.fail(exception);
                }
                return;
            }

            case 15: {
                // Kind 15 passes the string to the callback directly, on the thread running this
                // task.
                ResultCallback resultCallback = (ResultCallback)this.target;
                String value = (String)this.argument;
                ExecutorService executor = PluginTasks.executor;
                resultCallback.onResult(value);
                return;
            }

            case 16: {
                // Kind 16 queues an action carrying the token on the crash reporter's common
                // worker and then reports success to the callback.
                String token = (String)this.target;
                TaskCallback callback = (TaskCallback)this.argument;
                ExecutorService executor = PluginTasks.executor;
                try {
                    ReportController core = CrashReporter.instance().core;
                    core.workers.common.submit(new ActionRunnable(core, token, null, null, 21));
                    // Success is reported once the work is submitted, before it runs. Only
                    // failures in getInstance or submit reach reportError.
                    CrashlyticsPlugin.reportSuccess(callback);
                }
                catch(Exception exception) {
                    PluginTasks.reportError(callback, exception);
                }
                return;
            }

            case 17: {
                // Kind 17 queues a log task stamped with the time elapsed since the reporter
                // started, then reports success to the callback.
                String id = (String)this.target;
                TaskCallback callback = (TaskCallback)this.argument;
                ExecutorService executor = PluginTasks.executor;
                try {
                    ReportController core = CrashReporter.instance().core;
                    // Wall-clock milliseconds since core.startTime. For example, a start of 1 000
                    // and a current time of 4 500 give 3 500.
                    long elapsed = System.currentTimeMillis() - core.startTime;
                    // Elapsed time is computed here, on the thread running this task, so it
                    // reflects when this task ran rather than when the worker later gets to the
                    // log task.
                    core.workers.common.submit(new LogTask(core, elapsed, id));
                    CrashlyticsPlugin.reportSuccess(callback);
                }
                catch(Exception exception) {
                    PluginTasks.reportError(callback, exception);
                }
                return;
            }

            case 18: {
                // Kind 18 passes the intent and latch to a static member of the background
                // messaging service.
                Intent intent = (Intent)this.target;
                CountDownLatch latch = (CountDownLatch)this.argument;
                FlutterFirebaseMessagingBackgroundService.j.j(intent, latch);
                return;
            }

            case 19: {
                // Kind 19 records every incoming message, then either delivers it to each
                // registered listener or keeps it in `waiting` when none is registered.
                MessageDispatcher dispatcher = (MessageDispatcher)this.target;
                IncomingMessage incoming = (IncomingMessage)this.argument;
                ArrayList listeners = (ArrayList)dispatcher.listeners;
                ArrayDeque waiting = (ArrayDeque)dispatcher.waiting;
                ((MessageStore)dispatcher.store).record(incoming);
                if(listeners.isEmpty()) {
                    // No listener yet: keep the message, dropping the oldest beyond 50
                    long receivedAt = SystemClock.elapsedRealtime();
                    // elapsedRealtime is monotonic, so waiting times are not affected by changes
                    // to the wall clock.
                    waiting.add(new PendingMessage(incoming, receivedAt));
                    // With a bound of 50, adding the 51st waiting message evicts one. `poll` takes
                    // the head of the deque, which is the earliest added, and `drop` receives it
                    // with a fixed reason.
                    if(waiting.size() > 50) {
                        dispatcher.drop(((PendingMessage)waiting.poll()).message, "too many waiting for onMessage");
                    }
                }
                else {
                    // Iterates over a copy, so listeners may add or remove listeners from inside
                    // onMessage.
                    for(Object listener : new ArrayList<>(listeners)) {
                        ((MessageListener)listener).onMessage(incoming);
                    }
                }
                return;
            }

            case 20: {
                // Kind 20 applies new layout params to an overlay and then makes its view visible.
                OverlayView overlay = (OverlayView)this.target;
                Map params = (Map)this.argument;
                // The layout is applied only to a live, shown view that already has a nonzero
                // size. Otherwise the params are ignored, not kept for later.
                if(!overlay.disposed && overlay.view != null && !overlay.hidden && overlay.view.getWidth() > 0 && overlay.view.getHeight() > 0) {
                    overlay.applyLayout(params);
                    // 0 is View.VISIBLE. It is set only after `applyLayout`, so the view appears
                    // already laid out with the new params.
                    overlay.view.setVisibility(0);
                }
                return;
            }

            case 21: {
                // Kind 21 returns the value as a successful result through the sink's result
                // object, whatever type it has.
                MapSink mapSink = (MapSink)this.target;
                Object value = this.argument;
                mapSink.result.success(value);
                return;
            }

            case 22: {
                // Kind 22 handles one raw text message from the gateway socket. Sequenced messages
                // carry payloads that are routed by connection state. Unsequenced ones are control
                // messages: LastRx, connected info, ack, close request or closed notice.
                GatewayConnection gatewayConnection = (GatewayConnection)this.target;
                ScheduledExecutorService scheduledExecutorService = gatewayConnection.scheduler;
                String message = (String)this.argument;
                PriorityQueue<SequencedMessage> priorityQueue = gatewayConnection.sendQueue;
                Gson gson = gatewayConnection.gson;
                GatewayMessage event = null;
                try {
                    // Parsing into the base type first decides, by the runtime class of the
                    // result, whether the sequenced or the control path below is taken.
                    event = gson.fromJson(message, GatewayMessage.class);
                } catch (MessageParseException e) {
                    Logger.error(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: failed to parse message: ").append(e.getMessage()).toString());
                    // A message that cannot be parsed is logged and dropped. The break leaves the
                    // switch.
                    break;
                }
                if (event instanceof SequencedMessage) {
                    SequencedMessage responseMessage = (SequencedMessage) event;
                    // lastReceivedSeq holds the seq of the last sequenced message received. It is
                    // echoed back in LastRx replies.
                    gatewayConnection.lastReceivedSeq = responseMessage.seq;
                    // The 5 s repeating task is restarted on the first sequenced message (seq 1),
                    // or when the received seq runs exactly 50 ahead of lastAckedSeq. In the
                    // second case it fires at once. For example, lastAckedSeq 10 and seq 60 give a
                    // zero initial delay. Any earlier task is cancelled without interrupting it,
                    // so only one stays scheduled.
                    if (responseMessage.seq == 1 || gatewayConnection.lastReceivedSeq - gatewayConnection.lastAckedSeq == 50) {
                        Future<?> future = gatewayConnection.retryTask;
                        if (future != null) {
                            future.cancel(false);
                            gatewayConnection.retryTask = null;
                        }
                        int initialDelay = gatewayConnection.lastReceivedSeq - gatewayConnection.lastAckedSeq == 50 ? 0 : 5000;
                        // The repeating task is a GatewayTask of kind 5 on the connection's
                        // scheduler, running every 5 000 ms after the initial delay chosen above.
                        gatewayConnection.retryTask = gatewayConnection.scheduler.scheduleWithFixedDelay(new GatewayTask(gatewayConnection, 5), initialDelay, 5000, TimeUnit.MILLISECONDS);
                    }
                    String payloadString;
                    try {
                        // The payload is re-read from the raw text so it can be parsed into a
                        // specific type. A missing "payload" object throws JSONException, and the
                        // whole message is then dropped.
                        JSONObject payload = new JSONObject(message);
                        JSONObject payloadObject = payload.getJSONObject("payload");
                        payloadString = payloadObject.toString();
                    } catch (JSONException e) {
                        Logger.error(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: failed to parse message payload ").append(e.getMessage()).toString());
                        return;
                    }
                    // In state 1 the payload is handled only as a connection message. In any other
                    // state it is forwarded to the listener, but only when a payload and a
                    // listener are present.
                    if (gatewayConnection.state == 1) {
                        ConnectMessage connectionMessage = null;
                        try {
                            // In state 1 the payload must parse as a connection message. If it
                            // does not, the message is logged and dropped, with no fallback to the
                            // other types.
                            connectionMessage = gson.fromJson(payloadString, ConnectMessage.class);
                        } catch (MessageParseException e) {
                            Logger.error(gatewayConnection.logPrefix().concat("onMessage: failed to parse connection message"));
                            return;
                        }
                        Assertions.trace(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: ").append(message).toString());
                        if (gatewayConnection.state == 1) {
                            // When authenticated, the connection is established only through the
                            // connectivity check. ConnectivityDoneMessage establishes it only if
                            // ConnectivitySucceededMessage arrived earlier. When not
                            // authenticated, ConnectionReadyMessage establishes it directly.
                            if (gatewayConnection.authenticated) {
                                ConnectivityChecker connectivityChecker = gatewayConnection.connectivityChecker;
                                GatewayConnection checkedGateway = connectivityChecker.gateway;
                                if (connectionMessage instanceof OfferMessage) {
                                    // The remote SDP is read from `params` index 1.
                                    PayloadMessage sdpMessage = (OfferMessage)connectionMessage;
                                    // The message id is handed to the CallEventSink along with the
                                    // checker, so the sink that handles the remote description
                                    // knows which request it answers.
                                    String requestId = sdpMessage.id();
                                    PeerConnectionWrapper peerConnectionWrapper = connectivityChecker.peer;
                                    SessionDescription.Type type = SessionDescription.Type.OFFER;
                                    String remoteDescr = (String) sdpMessage.params.get(1);
                                    SessionDescription sessionDescription = new SessionDescription(type, remoteDescr);
                                    CallEventSink listener = new CallEventSink(connectivityChecker, requestId, false, 2);
                                    peerConnectionWrapper.setRemoteDescription(sessionDescription, listener);
                                }
                                // These checks are separate ifs, not else-ifs, so a message
                                // matching more than one type triggers each matching action in
                                // this order.
                                if (connectionMessage instanceof ConnectivityFailedMessage) {
                                    checkedGateway.connectionFailed("handleConnectMessage: Connectivity check failed");
                                }
                                if (connectionMessage instanceof ConnectivitySucceededMessage) {
                                    Logger.info(checkedGateway.logPrefix().concat("handleConnectMessage: Connectivity check is successful"));
                                    connectivityChecker.succeeded = true;
                                }
                                if (connectionMessage instanceof ConnectivityDoneMessage) {
                                    // Cancelling the 30 000 ms timeout with interruption stops it
                                    // from firing after the check has ended, if it has not started
                                    // yet. The field is then cleared.
                                    Future<?> checkTimeout = connectivityChecker.timeout;
                                    if (checkTimeout != null) {
                                        checkTimeout.cancel(true);
                                        connectivityChecker.timeout = null;
                                    }
                                    PeerConnectionWrapper checkPeer = connectivityChecker.peer;
                                    if (checkPeer != null) {
                                        // The check peer is closed and dropped whether the check
                                        // succeeded or not. Only `succeeded` decides whether the
                                        // connection is established.
                                        checkPeer.close();
                                        connectivityChecker.peer = null;
                                    }
                                    if (connectivityChecker.succeeded) {
                                        checkedGateway.onConnectionEstablished();
                                    }
                                }
                            } else if (connectionMessage instanceof ConnectionReadyMessage) {
                                gatewayConnection.onConnectionEstablished();
                            }
                        }
                    } else if (responseMessage.payload != null && gatewayConnection.listener != null) {
                        // Each message type is tried in turn, and the first that parses without
                        // throwing is used, so this order decides the type when several would fit.
                        // If all five fail, the payload is logged and nothing reaches the
                        // listener.
                        PayloadMessage payloadMessage = null;
                        try {
                            payloadMessage = (PayloadMessage) gson.fromJson(payloadString, EventMessage.class);
                        } catch (MessageParseException notEvent) {
                            try {
                                payloadMessage = (PayloadMessage) gson.fromJson(payloadString, NotificationMessage.class);
                            } catch (MessageParseException notNotification) {
                                try {
                                    payloadMessage = (PayloadMessage) gson.fromJson(payloadString, ResultMessage.class);
                                } catch (MessageParseException notResult) {
                                    try {
                                        payloadMessage = (PayloadMessage) gson.fromJson(payloadString, ConnectMessage.class);
                                    } catch (MessageParseException notConnect) {
                                        try {
                                            payloadMessage = (PayloadMessage) gson.fromJson(payloadString, CommandResponseMessage.class);
                                        } catch (MessageParseException e) {
                                            Logger.error("Signaling: onMessage: failed to parse " + payloadString + e.getMessage());
                                            payloadMessage = null;
                                        }
                                    }
                                }
                            }
                        }
                        if (payloadMessage != null) {
                            // A network-check reply only cancels the pending check and is not
                            // forwarded to the listener.
                            if (payloadMessage instanceof NetworkCheckReply) {
                                Future<?> networkCheck = gatewayConnection.networkCheckTask;
                                // An already cancelled check is left alone. Otherwise it is
                                // cancelled with interruption and the field is cleared.
                                if (networkCheck != null && !networkCheck.isCancelled()) {
                                    gatewayConnection.networkCheckTask.cancel(true);
                                    gatewayConnection.networkCheckTask = null;
                                }
                            } else {
                                // The labelled block lets the masked-log branch skip the plain
                                // trace below. Every message that gets here is still forwarded.
                                logged: {
                                    // Login and token-refresh successes log only their seq, never
                                    // the raw message text.
                                    if (payloadMessage instanceof LoginSuccessMessage) {
                                        Logger.info(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: loginSuccessful, seq: ").append(responseMessage.seq).toString());
                                    } else if (payloadMessage instanceof TokenRefreshedMessage) {
                                        Logger.info(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: refreshOauthTokenSuccessful, seq: ").append(responseMessage.seq).toString());
                                    } else {
                                        if (payloadMessage instanceof CommandResponseMessage) {
                                            CommandResponseMessage commandResponseBaseMessage = (CommandResponseMessage) payloadMessage;
                                            // Only these three commands get the masked log line.
                                            // Any other command response falls through to the
                                            // plain trace of the full message.
                                            if (commandResponseBaseMessage.command().equals("onSendMessage") || commandResponseBaseMessage.command().equals("onEditMessage") || commandResponseBaseMessage.command().equals("onRetransmitEvents")) {
                                                // Message texts are masked before logging
                                                Logger.info(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: ").append(message.replaceAll("\"text\" : \"[^\"]*\"", "\"text\" : \"*****\"")).toString());
                                                break logged;
                                            }
                                        }
                                        Assertions.trace(new StringBuilder(gatewayConnection.logPrefix()).append("onMessage: ").append(message).toString());
                                    }
                                }
                                GatewayListener gatewayListener = gatewayConnection.listener;
                                // Throws here if `listener` became null after the check above,
                                // before anything is queued on the delegate.
                                gatewayListener.getClass();
                                // The listener is called through TaggedDelegate's executor, not on
                                // this thread.
                                TaggedDelegate.getInstance().execute(new ListenerTask(gatewayListener, payloadMessage, 0));
                            }
                        }
                    } else {
                        // Reached when a sequenced message outside state 1 has no payload or the
                        // connection has no listener, so the message is only logged.
                        Logger.error(gatewayConnection.logPrefix().concat("onMessage: invalid message payload"));
                    }
                    // Sequenced messages end here, so the control-message handling below runs only
                    // for unsequenced events.
                    break;
                }
                // Acks are not logged. Every other unsequenced event is.
                if (!(event instanceof AckMessage)) {
                    // The log prefix identifies the connection, and the raw message text is
                    // appended after "onMessage: ".
                    Messages.appendAndLog(new StringBuilder(gatewayConnection.logPrefix()), "onMessage: ", message);
                }
                // Replies with our own last received seq, then records the peer's seq as remoteLastReceivedSeq.
                // The check on the next condition reads that newly recorded value.
                if (event instanceof LastRxMessage) {
                    LastRxMessage basicResponseMessage = (LastRxMessage) event;
                    // Read before `remoteLastReceivedSeq` is changed below, so the reply carries
                    // this side's own count, not the peer's.
                    int seq = gatewayConnection.lastReceivedSeq;
                    LastRxMessage reply = new LastRxMessage();
                    reply.seq = seq;
                    gatewayConnection.sendMessage(reply, true);
                    gatewayConnection.remoteLastReceivedSeq = basicResponseMessage.seq;
                    // The connectivity check starts only in state 1, when the peer reports having
                    // received nothing (seq 0) and the connection is authenticated.
                    if (!(gatewayConnection.state != 1 || gatewayConnection.remoteLastReceivedSeq != 0 || !gatewayConnection.authenticated)) {
                        // A new checker is created for every LastRx that meets these conditions
                        // and replaces whatever the field held before.
                        gatewayConnection.connectivityChecker = new ConnectivityChecker(gatewayConnection);
                        // The check fails through this task if it has not finished within 30 000
                        // ms. ConnectivityDoneMessage cancels it.
                        gatewayConnection.connectivityChecker.timeout = scheduledExecutorService.schedule(new TargetRunnable(26, gatewayConnection.connectivityChecker), 30000, TimeUnit.MILLISECONDS);
                        // The check peer gets an empty ICE server list, and TCP candidates are
                        // disabled.
                        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
                        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(iceServers);
                        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
                        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                        rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
                        PeerFactory peerFactory = gatewayConnection.peerFactory;
                        gatewayConnection.connectivityChecker.peer = new PeerConnectionWrapper(peerFactory, rtcConfiguration);
                        MediaConstraints constraints = new MediaConstraints();
                        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
                        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
                        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
                        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
                        PeerConnectionWrapper checkerPeer = gatewayConnection.connectivityChecker.peer;
                        CallSettings settings = checkerPeer.settings;
                        Messages.traceCall(checkerPeer, "initPeerConnection");
                        // Marks the peer initialized before its bitrate is set and before it is
                        // started below.
                        checkerPeer.flags.initialized = true;
                        boolean highQualityCallEnabled = settings.highQuality;
                        PeerConnection peerConnection = checkerPeer.peerConnection;
                        if (highQualityCallEnabled) {
                            // The third argument is the upper bitrate: 3 500 000 bps for high
                            // quality, 2 000 000 otherwise.
                            peerConnection.setBitrate(null, null, 3500000);
                        } else {
                            peerConnection.setBitrate(null, null, 2000000);
                        }
                        // Started last, after the configuration, the initialized flag and the
                        // bitrate limit are all in place.
                        gatewayConnection.connectivityChecker.peer.start();
                    }
                    // In state 5 a LastRx moves the connection to state 2. Queued messages the
                    // peer has confirmed are dropped, and the rest are resent.
                    if (gatewayConnection.state == 5) {
                        gatewayConnection.state = 2;
                        boolean unconfirmedMessages = true;
                        // Drops confirmed messages from the head of the queue. It stops when the
                        // head's seq is above remoteLastReceivedSeq, or right after removing the message whose
                        // seq equals remoteLastReceivedSeq. For example, with queue 3,4,5,6 and remoteLastReceivedSeq 4, it
                        // removes 3 and 4 and leaves 5,6.
                        do {
                            SequencedMessage response = priorityQueue.peek();
                            // If every queued seq is below `remoteLastReceivedSeq`, the loop
                            // removes them all and ends here when `peek` returns null.
                            if (response == null) {
                                break;
                            }
                            if (response.seq > gatewayConnection.remoteLastReceivedSeq) {
                                Logger.info(gatewayConnection.logPrefix().concat("handleLastRxMessage: all messages are unconfirmed, resend them"));
                                unconfirmedMessages = false;
                            }
                            if (response.seq <= gatewayConnection.remoteLastReceivedSeq) {
                                priorityQueue.remove(response);
                                Logger.info(new StringBuilder(gatewayConnection.logPrefix()).append("handleLastRxMessage: removed message with seq ").append(response.seq).append(" from messageQueue, mRemoteLastRx: ").append(gatewayConnection.remoteLastReceivedSeq).toString());
                            }
                            if (response.seq == gatewayConnection.remoteLastReceivedSeq) {
                                Logger.info(gatewayConnection.logPrefix().concat("handleLastRxMessage: removed all confirmed messages from queue"));
                                unconfirmedMessages = false;
                            }
                        } while (unconfirmedMessages);
                        // Collects resent messages so they can be put back. Polling removes each
                        // one from the queue before it is resent.
                        List<SequencedMessage> resent = new ArrayList<>();
                        // Polls every remaining message whose seq is above remoteLastReceivedSeq and resends it.
                        // The collected messages are added back when the queue runs empty or
                        // polling reaches one with seq at or below remoteLastReceivedSeq, so they wait for
                        // their ack.
                        while (true) {
                            SequencedMessage queued = priorityQueue.poll();
                            if (queued == null) {
                                priorityQueue.addAll(resent);
                                break;
                            }
                            if (queued.seq > gatewayConnection.remoteLastReceivedSeq) {
                                gatewayConnection.sendMessage(queued, false);
                                resent.add(queued);
                                Logger.info(new StringBuilder(gatewayConnection.logPrefix()).append("handleLastRxMessage: resending message with seq ").append(queued.seq).append(", mRemoteLastRx: ").append(gatewayConnection.remoteLastReceivedSeq).toString());
                            } else {
                                // The message just polled at or below `remoteLastReceivedSeq` is
                                // not added back, so it leaves the queue here.
                                if (!resent.isEmpty()) {
                                    priorityQueue.addAll(resent);
                                }
                                break;
                            }
                        }
                        resent.clear();
                        GatewayListener gatewayListener = gatewayConnection.listener;
                        if (!(gatewayListener == null)) {
                            // Notifies the listener through TaggedDelegate's executor with a
                            // ListenerSignal of kind 1, after all resends have been sent.
                            TaggedDelegate.getInstance().execute(new ListenerSignal(gatewayListener, 1));
                        }
                    }
                    // Set on every LastRx, whatever the state was and whether or not a check was
                    // started.
                    gatewayConnection.ready = true;
                } else if (event instanceof ConnectedInfoMessage) {
                    ConnectedInfoMessage connectedMessage = (ConnectedInfoMessage) event;
                    String remoteServerAddress = null;
                    WebSocket webSocket = gatewayConnection.transport.socket;
                    if (webSocket != null) {
                        // The host comes from the URL of the request that opened the socket, so it
                        // names the server actually connected to.
                        remoteServerAddress = webSocket.request().url().host();
                    }
                    // The monitor is created at most once, and only when the socket's request has
                    // a host.
                    if (remoteServerAddress != null && gatewayConnection.connectivityMonitor == null) {
                        gatewayConnection.connectionId = connectedMessage.id;
                        gatewayConnection.connectivityMonitor = new ConnectivityMonitor(gatewayConnection.connectionId, remoteServerAddress, scheduledExecutorService);
                    }
                } else if (event instanceof AckMessage) {
                    AckMessage serverMessageAckResponse = (AckMessage) event;
                    // Stores the time the ack arrived under "i:" plus the seq, for example "i:7".
                    gatewayConnection.pendingAcks.put("i:" + serverMessageAckResponse.seq, System.currentTimeMillis());
                    Future<?> closeTimeout = gatewayConnection.closeTimeoutTask;
                    // While a close timeout is pending, the next ack completes the close. It
                    // cancels the timer and closes the socket with WebSocket status 1000, normal
                    // closure. Otherwise the ack confirms queued messages.
                    if (closeTimeout != null && gatewayConnection.transport != null) {
                        closeTimeout.cancel(true);
                        gatewayConnection.closeTimeoutTask = null;
                        gatewayConnection.transport.close(1000);
                    } else {
                        // Outside the closing phase, an ack advances `remoteLastReceivedSeq`, the
                        // same field that LastRx sets.
                        gatewayConnection.remoteLastReceivedSeq = serverMessageAckResponse.seq;
                        boolean isConfirmed = true;
                        // Removes queued messages from the head while their seq is at or below the
                        // acked seq.
                        do {
                            SequencedMessage head = priorityQueue.peek();
                            // For example, queue 4,5,9 and ack 5 remove 4 and 5 and leave 9. An
                            // empty queue ends the loop at once.
                            if (head != null && head.seq <= gatewayConnection.remoteLastReceivedSeq) {
                                priorityQueue.remove(head);
                            } else {
                                isConfirmed = false;
                            }
                        } while (isConfirmed);
                    }
                } else if (event instanceof CloseRequestMessage) {
                    CloseRequestMessage connectionClosedMessage = (CloseRequestMessage) event;
                    // The close request is acknowledged with its own seq before the connection is
                    // closed.
                    int seq = connectionClosedMessage.seq;
                    AckMessage ack = new AckMessage(seq);
                    gatewayConnection.sendMessage(ack, true);
                    gatewayConnection.closeConnection(true);
                } else if (event instanceof ClosedMessage) {
                    // A closed notice closes the connection at once, without sending any ack back.
                    gatewayConnection.closeConnection(true);
                }
                break;
            }

            case 23: {
                // Kind 23 handles a failed local SDP creation during the connectivity check: log
                // the error, then fail the connection.
                SdpCreateObserver observer = (SdpCreateObserver)this.target;
                String error = (String)this.argument;
                // The checker is reached through the observer's sink, which must be a
                // CallEventSink owned by a ConnectivityChecker, or the casts throw.
                ConnectivityChecker checker = (ConnectivityChecker)((CallEventSink)observer.sink).owner;
                String prefix = checker.gateway.logPrefix();
                Logger.error(new StringBuilder(prefix).append("local sdp is not created, ").append(error).toString());
                // A failed local offer fails the whole connectivity check.
                checker.gateway.connectionFailed("Connectivity check failed");
                return;
            }

            case 24: {
                // Kind 24 is the same failure path for setting the local SDP. It reaches the
                // checker through the channel wrapper's parent observer and that observer's sink.
                ChannelWrapper channelWrapper = (ChannelWrapper)this.target;
                String error = (String)this.argument;
                CallEventSink call = (CallEventSink)((SdpCreateObserver)channelWrapper.parent).sink;
                String prefix = ((ConnectivityChecker)call.owner).gateway.logPrefix();
                Logger.error(new StringBuilder(prefix).append("local sdp set is failed, ").append(error).toString());
                ((ConnectivityChecker)call.owner).gateway.connectionFailed("Connectivity check failed");
                return;
            }

            case 25: {
                // Kind 25 resumes the continuation on the given dispatcher with Unit as its value.
                PendingContinuation continuation = (PendingContinuation)this.target;
                TaskDispatcher dispatcher = (TaskDispatcher)this.argument;
                continuation.resumeOn(dispatcher, Unit.INSTANCE);
                return;
            }

            case 26: {
                // Kind 26 looks up the bundle registered for the entry's URI in the tracker
                // owner's `bundles` and reloads it, passing true.
                PlaylistRefreshTask refreshTask = (PlaylistRefreshTask)this.target;
                PlaylistEntry entry = (PlaylistEntry)this.argument;
                TrackerRef ref = refreshTask.ref;
                Uri uri = entry.uri;
                MediaPlaylistBundle grantPermissionsViewModel = ((PlaylistTracker)ref.tracker).owner.bundles.get(uri);
                grantPermissionsViewModel.reload(true);
                return;
            }

            case 27: {
                // Kind 27 completes with the supplier's value or fails with the Exception it
                // threw. Errors are not caught and leave `run`.
                ValueSupplier supplier = (ValueSupplier)this.target;
                ResultCompleter completer = (ResultCompleter)this.argument;
                try {
                    completer.complete(supplier.get());
                }
                catch(Exception exception) {
                    completer.fail(exception);
                }
                return;
            }

            case 28: {
                // Kind 28 forwards a message posted to a JavaScript channel over the binary
                // messenger, but only when the channel is known to the instance registry.
                JsChannel channel = (JsChannel)this.target;
                String message = (String)this.argument;
                JsChannelApi api = channel.api;
                ChannelCallback callback = new ChannelCallback(8);
                // Throws at once if the message is null, before any registry lookup or send.
                message.getClass();
                ApiRegistrar registrar = api.registrar;
                // Likewise throws if the API has no registrar, before the registry is consulted.
                registrar.getClass();
                // The channel must be registered in the instance registry. Otherwise an error is
                // reported and nothing is sent.
                if(!((InstanceRegistry)registrar.instanceManager).containsInstance(channel)) {
                    WebViewErrors.reportError(new ChannelError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", ""));
                }
                else {
                    BinaryMessenger messenger = ((MessengerHandle)registrar.messenger).messenger;
                    ApiCodec codec = registrar.codec();
                    // The channel and message go out as a two-element argument list, and the reply
                    // is handled by a ReplyHandler of kind 9 wrapping `callback`.
                    new ChannelSender(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null)
                            .send(ArgLists.of(channel, message), new ReplyHandler(9, callback));
                }
                return;
            }

            // Any unknown kind ends up here. The job is finished with no reschedule requested.
            default: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService)this.target;
                JobParameters jobParameters = (JobParameters)this.argument;
                int ignored = JobInfoSchedulerService.a;
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
        }
    }

}
