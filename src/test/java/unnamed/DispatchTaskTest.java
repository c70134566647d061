/*
 * Covers further DispatchTask kinds, each run on a payload object built and filled in by hand.
 * Each test then checks what the kind reported. Several tests run a kind a second time to show it
 * adds nothing new. The transport-runtime test advances Robolectric's paused main looper by exact
 * amounts, so delayed uploads fire only when that much time has passed. The last test shows that
 * the kind decides how its payload is cast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** The other kinds of DispatchTask, and the transport runtime that posts its case 27. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void transportRuntimeUploadsScheduledEventsAndRetriesAfterThePriorityDelay() {
        // Clearing the singleton makes getInstance fail until initialize has run.
        TransportRuntime.instance = null;
        try {
            TransportRuntime.getInstance();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Not initialized!", expected.getMessage());
        }
        TransportRuntime.initialize(context);
        TransportRuntime runtime = TransportRuntime.getInstance();
        assertTrue(runtime == TransportRuntime.getInstance());
        ConnectionTarget target = runtime.newFactory(new EncodedDestination("E", "K")).target;
        // A prefix and a key give backend cct and extras built from both parts with fixed
        // separators. A null key keeps the trailing separator, and with both parts null there are
        // no extras.
        assertEquals("cct", target.backendName);
        assertEquals("1$E\\K", new String(target.extras, StandardCharsets.UTF_8));
        assertNull(runtime.newFactory(new EncodedDestination(null, null)).target.extras);
        assertEquals("1$E\\", new String(runtime.newFactory(new EncodedDestination("E", null)).target.extras, StandardCharsets.UTF_8));
        // Each run stores one event for the target, and its callback asserts that scheduling
        // reported no error.
        Runnable schedule = () -> new ActionRunnable(runtime.schedulingConfig, target, (ScheduleCallback) error -> assertNull(error), new TransportEvent(), 5).run();
        schedule.run();
        schedule.run();
        CountDownLatch uploaded = new CountDownLatch(1);
        // Kind 0 uploads everything stored for the target and counts the latch down, leaving both
        // events sent and the store empty.
        new MultiTaskRunnable(0, new UploadScheduler(new TransportBundle(target)), uploaded).run();
        assertEquals(0, uploaded.getCount());
        BackendInstance cct = (BackendInstance) runtime.schedulingConfig.backendRegistry.get("cct");
        assertEquals(2, cct.sent.size());
        assertTrue(runtime.schedulingConfig.store.isEmpty());

        // The work scheduler's upload job fails after 30 s (DEFAULT's base delay) and runs again 90 s later.
        schedule.run();
        cct.fail = true;
        ((InputMethodHolder) runtime.store.holder).retry(target, 1, false);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        cct.fail = false;
        // Stopping one second short of the delay shows that the retry waits for its full interval.
        shadowOf(Looper.getMainLooper()).idleFor(89, TimeUnit.SECONDS);
        assertEquals(2, cct.sent.size());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(3, cct.sent.size());
        assertTrue(runtime.schedulingConfig.store.isEmpty());

        // With no network the upload job hands its attempt back to the work scheduler.
        schedule.run();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The saved network info is restored afterwards, so the attempt handed back can upload 90
        // s later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new AttemptRunnable(runtime.store, target, 1, (Runnable) () -> { }, 3).run();
        assertEquals(3, cct.sent.size());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(90, TimeUnit.SECONDS);
        assertEquals(4, cct.sent.size());

        // The constructor runs case 27 on the initializer's executor; it schedules every stored destination.
        List<ConnectionTarget> scheduled = new ArrayList<>();
        // This stub only records each destination it is asked to schedule.
        InputMethodHolder scheduler = new InputMethodHolder() {
            @Override
            public void retry(ConnectionTarget destination, int attempt, boolean force) {
                scheduled.add(destination);
            }
        };
        // A synchronous executor runs the deferred task inside the constructor, so the list is
        // filled before the assertion.
        DeferredTask whenReady = new DeferredTask(new ExecutorQueue(Runnable::run), scheduler, Arrays.asList(target));
        new TransportRuntime(() -> 1L, () -> 2L, new SchedulingConfig(), null, whenReady);
        assertEquals(Arrays.asList(target), scheduled);
    }

    @Test
    public void processLifecycleSendsPauseThenStopOnlyWithNothingOpen() {
        LifecycleCounter counter = new LifecycleCounter();
        counter.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // The flags are cleared after resuming, and the delayed-pause runnable is then run by hand
        // instead of waiting for its delay.
        counter.pauseSent = false;
        counter.stopSent = false;
        counter.startedCount = 1;
        // With one activity still started, only pause is sent, and the registry drops to STARTED.
        counter.delayedPauseRunnable.run();
        assertTrue(counter.pauseSent);
        assertFalse(counter.stopSent);
        assertEquals(Lifecycle.State.STARTED, counter.registry.getCurrentState());
        counter.startedCount = 0;
        // With nothing started, stop is sent as well and the state becomes CREATED.
        counter.delayedPauseRunnable.run();
        assertTrue(counter.stopSent);
        assertEquals(Lifecycle.State.CREATED, counter.registry.getCurrentState());
    }

    @Test
    public void qualityResetEmitsNoneOnlyForReasonsNotAlreadyNone() {
        List<Object> events = new ArrayList<>();
        CallStatsTracker tracker = new CallStatsTracker("c1", sinkTo(events));
        StatsContainer older = new StatsContainer();
        StatsContainer newest = new StatsContainer();
        TrackStats camera = new TrackStats();
        // The newest snapshot supplies the camera's target width, which travels with the reset
        // video event.
        camera.targetWidth = 640;
        newest.localStreams.put(new StreamInfo(), camera);
        ParticipantStats endpoint = new ParticipantStats();
        // Endpoint e1 has two audio streams, and only a2 holds a level other than NONE, so only a2
        // gets a reset event.
        endpoint.audioStats.put(audioStream("a1"), null);
        endpoint.audioStats.put(audioStream("a2"), null);
        newest.endpointStats.put(new ParticipantKey("e1"), endpoint);
        tracker.history.addAll(Arrays.asList(older, newest));
        // Local video is MAJOR and audio receive MINOR, while every other reason is already NONE
        // and so emits nothing.
        tracker.reasons.put(DegradationReason.LOCAL_VIDEO_DEGRADATION, DegradationLevel.MAJOR);
        tracker.reasons.put(DegradationReason.NO_AUDIO_RECEIVE, DegradationLevel.MINOR);
        tracker.reasons.put(DegradationReason.PACKET_LOSS, DegradationLevel.NONE);
        for (DegradationReason reason : new DegradationReason[] {DegradationReason.ICE_DISCONNECTED, DegradationReason.HIGH_MEDIA_LATENCY,
                DegradationReason.NO_VIDEO_RECEIVE, DegradationReason.NO_AUDIO_SIGNAL, DegradationReason.CODEC_MISMATCH}) {
            tracker.reasons.put(reason, DegradationLevel.NONE);
        }
        tracker.lastStates.put("a1", DegradationLevel.NONE);
        tracker.lastStates.put("a2", DegradationLevel.CRITICAL);
        tracker.trackedParticipants.add("e1");
        // Kind 9 sets every reason to NONE, emits an event only for the reasons that change, and
        // clears the per-stream levels and tracked participants.
        new DispatchTask(9, tracker).run();
        assertEquals(2, events.size());
        LocalVideoDegradationEvent video = (LocalVideoDegradationEvent) events.get(0);
        assertEquals(DegradationLevel.NONE, video.level);
        assertEquals(640, video.targetWidth);
        assertEquals("a2", ((AudioReceiveEvent) events.get(1)).stream.id);
        assertEquals("e1", ((AudioReceiveEvent) events.get(1)).endpoint.id);
        assertTrue(tracker.lastStates.isEmpty() && tracker.trackedParticipants.isEmpty());
        for (DegradationLevel level : tracker.reasons.values()) {
            assertEquals(DegradationLevel.NONE, level);
        }
        // A second reset finds everything at NONE and emits nothing more.
        new DispatchTask(9, tracker).run();
        assertEquals(2, events.size());
    }

    private static CallEventSink sinkTo(List<Object> events) {
        return new CallEventSink(27, null) {
            @Override
            public void reportIssue(ChannelEvent issue) {
                events.add(issue);
            }
        };
    }

    private static AudioStream audioStream(String id) {
        AudioStream stream = new AudioStream();
        stream.id = id;
        return stream;
    }

    @Test
    public void qualityResetOfAMissingReasonWithNoCallsEmitsOnlyTheLevel() {
        List<Object> events = new ArrayList<>();
        CallStatsTracker tracker = new CallStatsTracker("c2", sinkTo(events));
        // With the reasons map emptied, five events are expected, the first for ICE disconnection
        // and the last a codec mismatch that carries the tracker's codec.
        tracker.reasons.clear();
        tracker.codec = "VP8";
        new DispatchTask(9, tracker).run();
        assertEquals(5, events.size());
        assertEquals("VP8", ((CodecMismatchEvent) events.get(4)).codec);
        assertTrue(events.get(0) instanceof IceDisconnectedEvent);
    }

    @Test
    public void networkChangeReportsTheSampleAndResetsCounters() {
        Locale.setDefault(Locale.GERMANY);
        // The meter state has a null context, and the DE code asserted later matches the default
        // locale set just above.
        BandwidthMeterState state = new BandwidthMeterState(null);
        NetworkReporter reporter = new NetworkReporter(state);
        int[] type = {1};
        NetworkMonitorTask task = new NetworkMonitorTask(reporter, () -> type[0]);
        // The first type, 1, is only recorded; no country is looked up and nothing is reported.
        new DispatchTask(3, task).run();
        assertEquals(1, state.lastType);
        assertNull(state.countryCode);
        assertTrue(state.reports.isEmpty());

        state.forceUpdate = true;
        state.pendingBytes = 500;
        state.sampleCount = 1;
        // 500 pending bytes with one sample, last stamped 2500 ms ago; forceUpdate makes the next
        // type change report them.
        state.lastTimestamp = android.os.SystemClock.elapsedRealtime() - 2500;
        state.signals.samples.add("s");
        state.signals.nextIndex = 3;
        type[0] = 4;
        // Moving to type 4 reports the pair 500 bytes over 2500 ms, clears the byte count and
        // signal samples, and resets sortOrder to -1 and nextIndex to 0.
        new DispatchTask(3, task).run();
        assertEquals("DE", state.countryCode);
        assertEquals(1, state.reports.size());
        assertEquals(500, state.reports.get(0)[0]);
        assertEquals(2500, state.reports.get(0)[1]);
        assertEquals(0, state.pendingBytes);
        assertTrue(state.signals.samples.isEmpty());
        assertEquals(-1, state.signals.sortOrder);
        assertEquals(0, state.signals.nextIndex);

        // The same type again, with the country cached, changes nothing.
        new DispatchTask(3, task).run();
        assertEquals(1, state.reports.size());
    }

    @Test
    public void retryingCallOutcomes() {
        Handler handler = new Handler(Looper.getMainLooper());
        List<Object> outcomes = new ArrayList<>();
        int[] tries = {0};
        // The operation throws RetryableException only on its second try.
        RetryingCall call = new RetryingCall(handler, 1000, args -> {
            if (++tries[0] == 2) {
                throw new RetryableException();
            }
            return null;
        }, "x", (c, outcome) -> {
            outcomes.add(outcome);
            return Unit.INSTANCE;
        });
        // Running the task reports nothing at once, and the success arrives only after the
        // handler's 1000 ms delay passes on the main looper.
        call.retryTask.run();
        assertTrue(outcomes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(Arrays.asList(RetrySuccess.INSTANCE), outcomes);
        assertTrue(call.finished);
        call.retryTask.run();
        assertEquals(2, tries[0]);

        RuntimeException boom = new IllegalStateException("boom");
        // Any other exception is reported at once as a RetryFailure that holds the same exception,
        // and the call's target is cleared.
        RetryingCall failing = new RetryingCall(handler, 1000, args -> {
            throw boom;
        }, "x", (c, outcome) -> {
            outcomes.add(outcome);
            return Unit.INSTANCE;
        });
        failing.retryTask.run();
        assertEquals(boom, ((RetryFailure) outcomes.get(1)).error);
        assertNull(failing.target);
    }

    @Test
    public void topicQueueIsSavedCommaTerminated() {
        TopicQueueStore store = new TopicQueueStore();
        SharedPreferences prefs = context.getSharedPreferences("topics", 0);
        store.prefs = prefs;
        store.queue = new ArrayDeque<>(Arrays.asList("a", "b"));
        // Kind 14 writes the queue with a comma after each entry, so an empty queue saves the
        // empty string rather than removing the key.
        new DispatchTask(14, store).run();
        assertEquals("a,b,", prefs.getString("topic_operation_queue", null));
        store.queue = new ArrayDeque<String>();
        new DispatchTask(14, store).run();
        assertEquals("", prefs.getString("topic_operation_queue", null));
    }

    @Test
    public void inputReplayFlushesOrKeepsTheQueue() {
        View view = new View(context);
        List<String> calls = new ArrayList<>();
        // The keyboard controller only records show and hide calls.
        KeyboardController keyboard = new KeyboardController(0, view) {
            @Override
            public void show() {
                calls.add("show");
            }

            @Override
            public void hide() {
                calls.add("hide");
            }
        };
        InputFocusTask task = new InputFocusTask(new TextInputHost(view, new KeyboardHost(keyboard)), view);
        // With a focus request pending and StopInput then ShowKeyboard queued, one run clears the
        // focus request, empties the queue and ends in a single hide.
        task.pendingFocus = "posted";
        task.queue.add(InputEventType.StopInput);
        task.queue.add(InputEventType.ShowKeyboard);
        new DispatchTask(18, task).run();
        assertNull(task.pendingFocus);
        assertEquals(0, task.queue.size);
        assertEquals(Arrays.asList("hide"), calls);
        // StartInput then HideKeyboard adds exactly one more hide.
        task.queue.add(InputEventType.StartInput);
        task.queue.add(InputEventType.HideKeyboard);
        new DispatchTask(18, task).run();
        assertEquals(Arrays.asList("hide", "hide"), calls);
    }

    @Test
    public void crashMetadataIsReportedOncePerMark() {
        List<String> reports = new ArrayList<>();
        ReportTarget target = new ReportTarget();
        target.name = "session";
        target.reporter = new ValueReporter() {
            @Override
            public void reportValue(String session, String value) {
                reports.add(session + "=" + value);
            }

            @Override
            public void reportMap(String session, Map<?, ?> keys, boolean internal) {
                reports.add(session + keys + internal);
            }
        };
        // The string is marked pending, and kind 19 reports it once; the second run finds nothing
        // to report.
        target.pendingString.set("u1", true);
        new DispatchTask(19, target).run();
        new DispatchTask(19, target).run();
        StatsHolder holder = new StatsHolder(null, null);
        holder.target = target;
        holder.pending.set("job");
        StatsSnapshot snapshot = new StatsSnapshot();
        snapshot.stats.put("k", "v");
        // Kind 20 reports the snapshot's stats as a non-internal map once and clears the pending
        // job reference.
        holder.snapshot.set(snapshot, true);
        new DispatchTask(20, holder).run();
        new DispatchTask(20, holder).run();
        assertEquals(Arrays.asList("session=u1", "session{k=v}false"), reports);
        assertNull(holder.pending.get());
    }

    @Test
    public void sideSheetKeepsSettlingThenSetsTheTargetState() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        behavior.i = new SideSheetBehavior.DragHelper();
        behavior.i.steps = 1;
        behavior.h = 2;
        SettlingTracker tracker = new SettlingTracker(behavior, new View(context));
        // With one step set on the helper, the first run re-posts itself and leaves h at 2; the
        // second run clears the posted flag and h ends at the target, 5.
        tracker.target = 5;
        tracker.continueSettlingPosted = true;
        tracker.continueSettling.run();
        assertTrue(tracker.continueSettlingPosted);
        assertEquals(2, behavior.h);
        // The posted frame runs the same task again; the helper has stopped moving.
        tracker.continueSettling.run();
        assertFalse(tracker.continueSettlingPosted);
        assertEquals(5, behavior.h);
    }

    @Test(expected = ClassCastException.class)
    public void aPayloadOfTheWrongTypeThrows() {
        // Kind 11 casts its payload to the type it needs, so a String ends in ClassCastException.
        new DispatchTask(11, "not a thread").run();
    }
}
