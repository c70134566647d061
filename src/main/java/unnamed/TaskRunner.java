/*
 * Runs one of many unrelated actions on the payload given at construction, chosen by taskType.
 * Each case casts the payload to the type it expects, so a mismatched pair fails with
 * ClassCastException at run time. The cases cover activity recreation, measure and content-capture
 * passes, weak-reference cleanup, countdown completion, call-session signalling and event fan-out,
 * serial and chained task queues, and several one-line forwards. Two cases reschedule work: 27
 * puts a new runner on the same executor, and 5 reposts the tracker's runnable after a delay.
 * Every case returns from run except the fallback paths of case 0, which break out to a plain
 * recreate.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.voximplant.webrtc.SessionDescription;

import io.appmetrica.analytics.impl.B0;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

// Runnable that picks the action to run for its payload by task type.
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; values 0 to 28 have their own branches and any other value takes
     * the default presenter dispatch.
     */
    public final int taskType;
    /**
     * Each branch casts this to its own expected type; nothing checks the type before the cast.
     */
    public final Object payload;

    public TaskRunner(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                Activity activity = (Activity) payload;
                // A finishing activity is left alone: the branch returns without recreating it.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateCompat.handler;
                    Method restartMethod = RecreateCompat.requestRelaunchActivityMethod;
                    int ver = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is called directly, with no reflection.
                    if (ver >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the relaunch path needs the reflected method; without it
                    // the branch breaks out of the switch and falls back to the plain recreate
                    // that follows it.
                    if ((ver == Build.VERSION_CODES.O || ver == Build.VERSION_CODES.O_MR1) && restartMethod == null)
                        break;
                    // If neither reflected member is present, the same plain-recreate fallback is
                    // taken.
                    if (RecreateCompat.performStopActivityMethod == null && RecreateCompat.threadField == null)
                        break;
                    try {
                        // A null token or a null main-thread object also ends in the fallback,
                        // through the break below.
                        Object activities = RecreateCompat.tokenField.get(activity);
                        if (activities != null) {
                            Object client = RecreateCompat.mainThreadField.get(activity);
                            if (client != null) {
                                Application app = activity.getApplication();
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                // The callbacks are registered before any relaunch or recreate
                                // starts, and the first DeferredPost carries them and the token to
                                // the handler.
                                app.registerActivityLifecycleCallbacks(callbacks);
                                handler.post(new DeferredPost(callbacks, activities, false, 1));
                                try {
                                    if (ver == Build.VERSION_CODES.O || ver == Build.VERSION_CODES.O_MR1) {
                                        // On API 26 and 27 the reflected relaunch method is called
                                        // on the main-thread object with the token and fixed
                                        // arguments; other levels below 28 call recreate instead.
                                        restartMethod.invoke(client, activities, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posting from finally queues the second DeferredPost, holding
                                    // the application and the callbacks, even when the relaunch
                                    // throws.
                                    handler.post(new DeferredPost(app, callbacks, false, 2));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) { }
                    // Any failure in the reflective path is swallowed by the catch above and ends
                    // here, in the plain recreate after the switch.
                    break;
                }
                return;
            }
            case 1: {
                ViewHost vh = (ViewHost) payload;
                // The pending flag is cleared before the event is examined, so it is false
                // whichever way this branch ends.
                vh.hoverExitPending = false;
                MotionEvent ev = vh.lastHoverEvent;
                // getClass throws NullPointerException when no hover event is stored.
                ev.getClass();
                // Any stored action other than ACTION_HOVER_EXIT is reported instead of
                // dispatched.
                if (ev.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                    vh.dispatchHoverExit(ev);
                } else {
                    Failure.illegalState("The ACTION_HOVER_EXIT event was not cleared.");
                }
                return;
            }
            case 2: {
                ExecutorAction action = (ExecutorAction) payload;
                // The trace section is closed in finally, so it stays balanced even when the
                // action throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    action.invoke();
                } finally {
                    Trace.endSection();
                }
                return;
            }
            case 3: {
                MeasureHost mh = (MeasureHost) payload;
                Trace.beginSection("measureAndLayout");
                try {
                    // Layout runs first, then the semantics check, each inside its own trace
                    // section.
                    mh.root.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    mh.checkSemantics();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after both steps finish; if either one throws, pendingSemantics
                // stays true.
                mh.pendingSemantics = false;
                return;
            }
            case 4: {
                ContentCaptureTracker cct = (ContentCaptureTracker) payload;
                // While capture is disabled nothing runs, not even layout.
                if (cct.isEnabled()) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        cct.host.measureAndLayout(true);
                        // keys holds one id per slot, and metadata packs one byte per slot, eight
                        // slots to each long.
                        ChangeSet changes = cct.trackedIds;
                        int[] keys = changes.keys;
                        long[] meta = changes.metadata;
                        long bits;
                        int count, bit;
                        // last is the index of the final metadata word scanned; with fewer than
                        // two words it is negative and the walk is skipped. Example: length 3
                        // scans words 0 and 1.
                        int last = meta.length - 2;
                        if (last >= 0) {
                            // Walk the occupied slots of the hash table, eight per metadata word.
                            for (int block = 0; ; block++) {
                                bits = meta[block];
                                // The masked value equals 0x8080808080808080 only when every byte
                                // has its top bit set and its lowest bit clear; such a word has no
                                // occupied slot and is skipped whole.
                                if ((~(bits << 7) & bits & -9187201950435737472L) != -9187201950435737472L) {
                                    // count is 8 for every word before last and 7 for the last
                                    // one: block minus last is negative until block equals last,
                                    // so the shifted complement is 0 and then 1. Example: with
                                    // last 1, word 0 checks 8 slots and word 1 checks 7.
                                    count = 8 - (~(block - last) >>> 31);
                                    for (bit = 0; bit < count; bit++) {
                                        // A low byte below 128 marks an occupied slot. The slot
                                        // index is the word index times eight plus the byte
                                        // position, so word 2, byte 3 is slot 19.
                                        if ((255L & bits) < 128L) {
                                            int id = keys[(block << 3) + bit];
                                            // An id that is tracked but no longer among the
                                            // current nodes gets a disappear event under the
                                            // parent id, and the sink is signalled once for each
                                            // such id.
                                            if (!cct.currentNodes().contains(id)) {
                                                int parent = cct.parentId;
                                                cct.pending.add(new ContentCaptureEvent(id, parent, EventType.VIEW_DISAPPEAR, null));
                                                cct.sink.send(Unit.INSTANCE);
                                            }
                                        }
                                        bits >>= 8;
                                    }
                                    if (count != 8) break;
                                }
                                // Reached when the last word was skipped by the mask test, so the
                                // walk still ends there.
                                if (block == last) break;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events come from walking the semantics tree from its root,
                            // after the disappear pass has finished.
                            cct.appendSemantics(cct.host.getSemanticsOwner().getRootNode(), cct.rootNode);
                                } finally {
                            Trace.endSection();
                        }
                        cct.notifyChanges(cct.currentNodes());
                        cct.flush();
                        // sending is cleared only when the whole pass completes without throwing.
                        cct.sending = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 5: {
                WeakRefTracker wrt = (WeakRefTracker) payload;
                // While not closed, the queue is drained and the tracker's runnable is reposted
                // after its delay, so the cleanup repeats; once closed, this branch does nothing
                // and the repetition stops.
                if (!wrt.closed) {
                    TrackedReference rk;
                    // Drains each reference that has been enqueued; poll returns null once the
                    // queue is empty.
                    while ((rk = (TrackedReference) ((ReferenceQueue) wrt.queue).poll()) != null) {
                        Long id = (Long) kotlin.jvm.internal.TypeIntrinsics.asMutableMap((HashMap) wrt.refIndex).remove(rk);
                        // A reference with no id in refIndex is dropped with no further work.
                        if (id != null) {
                            ((HashMap) wrt.strongRefs).remove(id);
                            ((HashMap) wrt.weakRefs).remove(id);
                            CallbackHolder holder = (CallbackHolder) wrt.holder;
                            PigeonInstances insts = (PigeonInstances) holder.target;
                            long instId = id.longValue();
                            JavaObjectRegistry cb = new JavaObjectRegistry(instId, 0);
                            // Each cleared id is sent over the removeStrongReference channel with
                            // a new sender, and the reply goes to a ReplyHandler that holds a
                            // registry built from that id.
                            ChannelSender sender = new ChannelSender(insts.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", (PigeonCodec) PigeonInstances.CODEC.getValue(), null);
                            sender.send(Wrappers.wrapLong(id), new ReplyHandler(0, cb));
                        }
                    }
                    ((Handler) wrt.handler).postDelayed((TaskRunner) wrt.runnable, wrt.delay);
                    return;
                }
                return;
            }
            case 6: {
                ((Flusher) payload).flush();
                return;
            }
            case 7: {
                CountedTask ct = (CountedTask) payload;
                Object lock = ct.lock;
                // The decrement and the check both run under the task's lock, so concurrent runs
                // each take exactly one count.
                synchronized (lock) {
                    // A cancelled task ignores any further runs.
                    if (!ct.cancelled) {
                        long r = ct.remaining - 1;
                        ct.remaining = r;
                        // Reaching zero completes the task; going below zero stores an
                        // IllegalStateException in error instead. Example: remaining 2 completes
                        // on the second run, and a third run takes it to -1.
                        if (r <= 0) {
                            if (r < 0) {
                                IllegalStateException exception = new IllegalStateException();
                                // Entering the same monitor again is allowed because Java locks
                                // are reentrant.
                                synchronized (ct.lock) {
                                    ct.error = exception;
                                }
                            } else {
                                ct.complete();
                            }
                        }
                    }
                    return;
                }
            }
            case 8: {
                StatsHolder stats = (StatsHolder) payload;
                ((Context) stats.context).unregisterReceiver((ReceiverHolder) stats.receiver);
                return;
            }
            case 9: {
                ReceiverHolder h = (ReceiverHolder) payload;
                // Dispatches only while the state is enabled; otherwise this branch does nothing.
                if (h.state.enabled) {
                    h.owner.host.dispatch(3, false);
                }
                return;
            }
            case 10: {
                ((Thunk) payload).invoke();
                return;
            }
            case 11: {
                ResultHandler rh = (ResultHandler) payload;
                rh.complete(-1, new Failure(9));
                return;
            }
            case 12: {
                ((B0) payload).o();
                return;
            }
            case 13: {
                MultiRoleWrapper wrapper = (MultiRoleWrapper) payload;
                wrapper.postToHandler(new CallError(2, "Video functionality is disabled"));
                return;
            }
            case 14: {
                HoldCallback cb = (HoldCallback) payload;
                cb.onError(new CallError(3, "Hold is not supported for conference call"));
                return;
            }
            case 15: {
                CallActionSink sink = (CallActionSink) payload;
                CompletionListener cb = sink.listener;
                // Without a listener this branch does nothing.
                if (cb != null) {
                    cb.onComplete();
                }
                return;
            }
            case 16: {
                ActionWrapper w = (ActionWrapper) payload;
                CallActionSink sink = (CallActionSink) w.sink;
                sink.report(9);
                return;
            }
            case 17: {
                DeferredReInviteAction ss = (DeferredReInviteAction) payload;
                SessionDescription desc = ss.description;
                CallSession session = ss.session;
                Future f = session.iceFuture;
                // A pending ICE future is cancelled with interruption and cleared before the
                // remote description is handled.
                if (f != null) {
                    f.cancel(true);
                    session.iceFuture = null;
                }
                // restarting is cleared and the action released before the description is applied
                // and set on the peer connection, whose result goes to a ConnectivityHelper built
                // with this action.
                session.restarting = false;
                ss.release();
                session.applyRemote(desc.description);
                session.peerConnection.setRemote(desc, new ConnectivityHelper(10, ss));
                return;
            }
            case 18: {
                IceRestartTask task = (IceRestartTask) payload;
                CallSession session = task.session;
                IceConfig ic = session.iceConfig;
                String name = session.name;
                List list;
                // A null session name skips the per-name lookup, after a null check on the config,
                // and uses the default servers.
                if (name == null) {
                    ic.getClass();
                    list = null;
                } else {
                    list = (List) ic.byName.get(name);
                }
                // A name with no entry also falls back to the default list.
                if (list == null) {
                    list = ic.defaultServers;
                }
                if (list != null) {
                    session.peerConnection.fetchAction(new IceServerCallback(10, task), list, true);
                } else {
                    // With neither list available, the failure is logged with the session id and
                    // the task is told it failed.
                    Logger.error(session.id().concat("CallActionIceRestart: failed to run the action, ice servers are null"));
                    task.onFailed();
                }
                return;
            }
            case 19: {
                ComposeRequest cr = (ComposeRequest) payload;
                ConcurrentLinkedQueue events = (ConcurrentLinkedQueue) cr.events;
                CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) cr.listeners;
                // Events stay queued while no listener is registered and are drained on a later
                // run once one exists.
                if (!listeners.isEmpty()) {
                    // Each polled event leaves the queue and is offered to every listener; the
                    // instanceof tests below let each listener build a map for the matching type
                    // and emit it.
                    while (!events.isEmpty()) {
                        ChannelEvent event = (ChannelEvent) events.poll();
                        for (CallListener cb : (CopyOnWriteArrayList<CallListener>) listeners) {
                            if (event instanceof CallConnectedEvent) {
                                Logger.debug("Invoke onCallConnected");
                                Map headers = ((CallConnectedEvent) event).headers;
                                // getClass acts only as a null check on the listener.
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "callConnected");
                                m.put("headers", headers);
                                cb.emit(m);
                            }
                            if (event instanceof CallFailedEvent) {
                                Logger.debug("Invoke onCallFailed");
                                CallFailedEvent ev = (CallFailedEvent) event;
                                SessionHandle call = ev.call;
                                int code = ev.code;
                                String msg = ev.description;
                                Map headers = ev.headers;
                                // On failure the listener detaches from every participant and from
                                // the session, and its entry under the session name leaves the
                                // primary map under the registry's lock.
                                CallSession session = cb.session;
                                List peers = session.participants();
                                for (int i = 0, n = peers.size(); i < n; i++) ((ParticipantKey) peers.get(i)).setListener(null);
                                cb.reset();
                                session.removeListener(cb);
                                cb.localVideoStream = null;
                                MultiRoleWrapper registry = cb.multiRole;
                                String sessionName = ((CallSession) call).name;
                                synchronized (registry) {
                                    ((HashMap) registry.primary).remove(sessionName);
                                }
                                HashMap m = MapUtils.of("event", "callFailed");
                                m.put("code", code);
                                m.put("description", msg);
                                m.put("headers", headers);
                                cb.emit(m);
                            }
                            if (event instanceof CallRingingEvent) {
                                Logger.debug("Invoke onCallRinging");
                                Map headers = ((CallRingingEvent) event).headers;
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "callRinging");
                                m.put("headers", headers);
                                cb.emit(m);
                            }
                            if (event instanceof CallAudioStartedEvent) {
                                Logger.debug("Invoke onCallAudioStarted");
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "callAudioStarted");
                                cb.emit(m);
                            }
                            if (event instanceof CallDisconnectedEvent) {
                                Logger.debug("Invoke onCallDisconnected");
                                CallDisconnectedEvent ev = (CallDisconnectedEvent) event;
                                CallSession call = ev.call;
                                Map headers = ev.headers;
                                boolean answered = ev.answeredElsewhere;
                                // A disconnect does the same teardown as a failure, then reports
                                // the headers and whether the call was answered elsewhere.
                                CallSession session = cb.session;
                                List peers = session.participants();
                                for (int i = 0, n = peers.size(); i < n; i++) ((ParticipantKey) peers.get(i)).setListener(null);
                                cb.reset();
                                session.removeListener(cb);
                                cb.localVideoStream = null;
                                MultiRoleWrapper registry = cb.multiRole;
                                String sessionName = call.name;
                                synchronized (registry) {
                                    ((HashMap) registry.primary).remove(sessionName);
                                }
                                HashMap m = new HashMap();
                                m.put("event", "callDisconnected");
                                m.put("headers", headers);
                                m.put("answeredElsewhere", answered);
                                cb.emit(m);
                            }
                            if (event instanceof MessageReceivedEvent) {
                                Logger.debug("Invoke onMessageReceived");
                                String msg = ((MessageReceivedEvent) event).message;
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "messageReceived");
                                m.put("message", msg);
                                cb.emit(m);
                            }
                            if (event instanceof SipInfoReceivedEvent) {
                                Logger.debug("Invoke onSIPInfoReceived");
                                SipInfoReceivedEvent ev = (SipInfoReceivedEvent) event;
                                String mimeType = ev.type;
                                String content = ev.body;
                                Map headers = ev.headers;
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "sipInfoReceived");
                                m.put("type", mimeType);
                                m.put("body", content);
                                m.put("headers", headers);
                                cb.emit(m);
                            }
                            if (event instanceof LocalVideoStreamAddedEvent) {
                                Logger.debug("Invoke onLocalVideoStreamAdded");
                                VideoStream vs = ((LocalVideoStreamAddedEvent) event).stream;
                                // Only the first local stream is stored and reported; later ones
                                // are logged and ignored until the stored stream is cleared.
                                if (cb.localVideoStream == null) {
                                    cb.localVideoStream = vs;
                                    HashMap m = MapUtils.of("event", "localVideoStreamAdded");
                                    m.put("videoStreamId", ((VideoStreamImpl) vs).id);
                                    // videoStreamType is 1 when the converted type is 1, and 0 for
                                    // any other value.
                                    m.put("videoStreamType", MapUtils.toStreamType(((VideoStreamImpl) vs).type) != 1 ? 0 : 1);
                                    cb.emit(m);
                                } else {
                                    Log.w("VOXFLUTTER", "VoximplantPlugin: call: onLocalVideoStreamAdded: local video stream has been already reported");
                                }
                            }
                            if (event instanceof LocalVideoStreamRemovedEvent) {
                                Logger.debug("Invoke onLocalVideoStreamRemoved");
                                VideoStream vs = ((LocalVideoStreamRemovedEvent) event).stream;
                                VideoStream local = cb.localVideoStream;
                                // A removal is handled only when it carries the stored local
                                // stream's id; any other id is logged.
                                if (local != null && ((VideoStreamImpl) local).id.equals(((VideoStreamImpl) vs).id)) {
                                    VideoStreamImpl vsi = (VideoStreamImpl) vs;
                                    List senders = Collections.unmodifiableList(vsi.senders);
                                    boolean hasSenders = senders != null && !senders.isEmpty();
                                    boolean inEndpoints = cb.endpoints.containsKey(vsi.id);
                                    // The stored stream is kept while it still has senders or is
                                    // listed in endpoints; the removed event is emitted either
                                    // way.
                                    if (!hasSenders && !inEndpoints) {
                                        cb.localVideoStream = null;
                                    }
                                    HashMap m = MapUtils.of("event", "localVideoStreamRemoved");
                                    m.put("videoStreamId", vsi.id);
                                    cb.emit(m);
                                } else {
                                    Log.w("VOXFLUTTER", "VoximplantPlugin: call: onLocalVideoStreamRemoved: video stream id does not match to previously added video stream");
                                }
                            }
                            if (event instanceof IceCompletedEvent) {
                                Logger.debug("Invoke onICECompleted");
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "iceCompleted");
                                cb.emit(m);
                            }
                            if (event instanceof IceTimeoutEvent) {
                                Logger.debug("Invoke onICETimeout");
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "iceTimeout");
                                cb.emit(m);
                            }
                            if (event instanceof EndpointAddedEvent) {
                                Logger.debug("Invoke onEndpointAdded");
                                ParticipantKey pk = ((EndpointAddedEvent) event).endpoint;
                                // The listener attaches itself to the new endpoint only when it
                                // has an endpoint listener set; the endpoint details are emitted
                                // regardless.
                                if (cb.endpointListener != null) {
                                    pk.setListener(cb);
                                }
                                HashMap m = MapUtils.of("event", "endpointAdded");
                                m.put("endpointId", pk.id);
                                m.put("endpointUserName", pk.userName);
                                m.put("endpointDisplayName", pk.displayName);
                                m.put("endpointSipUri", pk.sipUri);
                                m.put("endpointPlace", pk.place);
                                cb.emit(m);
                            }
                            if (event instanceof CallStatsReceivedEvent) {
                                Logger.debug("Invoke onCallStatsReceived");
                                cb.getClass();
                            }
                            if (event instanceof CallReconnectingEvent) {
                                Logger.debug("Invoke onCallReconnecting");
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "callReconnecting");
                                cb.emit(m);
                            }
                            if (event instanceof CallReconnectedEvent) {
                                Logger.debug("Invoke onCallReconnected");
                                cb.getClass();
                                HashMap m = new HashMap();
                                m.put("event", "callReconnected");
                                cb.emit(m);
                            }
                        }
                    }
                }
                return;
            }
            case 20: {
                CallSession call = (IceRestartCall) payload;
                Logger.warn(call.id().concat("ICE restart is not received, stop waiting for it"));
                // Stops waiting for the ICE restart: the flag is cleared and updateIce is called
                // with false.
                call.restarting = false;
                call.updateIce(false);
                return;
            }
            case 21: {
                ((CarouselLayoutManager) payload).l0();
                return;
            }
            case 22: {
                ((AnimatedTarget) payload).update(true);
                return;
            }
            case 23: {
                RunOnce ro = (RunOnce) payload;
                Runnable action = ro.action;
                // The action is nulled only after it runs, so a second run does nothing; if it
                // throws, the action stays set and runs again next time.
                if (action != null) {
                    action.run();
                    ro.action = null;
                }
                return;
            }
            case 24: {
                Dispatcher.dispatchNow((Dispatcher) payload);
                return;
            }
            case 25: {
                ConnectionTask ct = (ConnectionTask) payload;
                String url = ct.state.url;
                // A new ConnectionState for the same url replaces the old one; it is linked back
                // to this task and attached before connect is called with the stored options.
                ConnectionState cs = new ConnectionState(url);
                ct.state = cs;
                cs.owner = ct;
                cs.attach(ct);
                ct.state.connect(ct.options);
                return;
            }
            case 26: {
                NetworkTask nt = (NetworkTask) payload;
                // Reports the transport names of the currently active network, read through the
                // held ConnectivityManager.
                nt.callback.onResult(ConnectivityHelper.getTransportNames(((ConnectivityManager) nt.holder.service).getNetworkCapabilities(((ConnectivityManager) nt.holder.service).getActiveNetwork())));
                return;
            }
            case 27: {
                SerialExecutor se = (SerialExecutor) payload;
                Executor executor = se.executor;
                ConcurrentLinkedQueue queue = se.queue;
                AtomicBoolean active = se.running;
                // The compare-and-set lets only one run drain at a time; a run that loses returns
                // at once, and the winner reschedules when it finishes with work still queued.
                if (active.compareAndSet(false, true)) {
                    try {
                        // Runs at most one queued task per pass; a null poll means the queue was
                        // already empty.
                        Runnable task = (Runnable) queue.poll();
                        if (task != null) task.run();
                    } finally {
                        // The flag is reset and the queue checked again in finally, so a throwing
                        // task does not block later ones. A non-empty queue gets a new type 27
                        // runner on the same executor; three queued tasks take three passes.
                        active.set(false);
                        if (!queue.isEmpty()) executor.execute(new TaskRunner(27, se));
                    }
                }
                return;
            }
            case 28: {
                ChainRunner chain = (ChainRunner) payload;
                List pending = chain.pending;
                while (!pending.isEmpty()) {
                    // Stops as soon as a result is set, leaving the remaining steps in the list.
                    if (chain.result != null) return;
                    Step step = (Step) pending.get(0);
                    step.action.run();
                    // Each step is removed only after its action returns, so a step that throws
                    // stays at the head of the list.
                    pending.remove(0);
                }
                return;
            }
            default: {
                Presenter p = (Presenter) payload;
                // Dispatches on the presenter's current key with 1028 and a new ActionCallback,
                // then flushes the presenter's handler.
                p.dispatch(p.currentKey(), 1028, new ActionCallback(17));
                p.handler.flush();
                return;
            }
        }
        ((Activity) payload).recreate();
    }
}
