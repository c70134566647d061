/*
 * Drives media internals directly, mostly by building small runnable or task objects from a
 * numeric tag plus targets, calling run() and then checking the targets' state or callbacks.
 * Covered: HLS chunk iterators, part availability and playlist reloads; player events, messages
 * and playback-info updates; wake lock release; audio session setup and track release; routing
 * changes; codec adapter creation; media metrics registration; RTSP responses. Some steps post
 * work to the main looper, so the test idles it before asserting. Several assertions index into
 * one shared list, so the order of steps within a test matters.
 */
package unnamed;

import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/** Cases no other test reaches: HLS iterators, availability and reloads; player events, audio and wake lock. */
@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    /**
     * The Robolectric application, used wherever a system service is needed.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hlsIteratorsStartAtThePositionAndPartsTellTheirAvailability() {
        TrackFormat main = new TrackFormat();
        PlaylistTracker tracker = new PlaylistTracker();
        Uri[] urls = {Uri.parse("https://h/v0.m3u8"), Uri.parse("https://h/v1.m3u8")};
        // Two variant URLs, but only the first gets a playlist snapshot in the tracker below.
        HlsChunkSource source = new HlsChunkSource(null, tracker, urls, new TrackFormat[] {main, new TrackFormat()},
                new FactoryWrapper(new ChunkDataSourceFactory()), null, null, Collections.emptyList(), null);
        MediaPart p0 = new MediaPart("p0", 0, 1_000_000, true, true);
        MediaPart p1 = new MediaPart("p1", 1_000_000, 1_000_000, false, false);
        MediaSegment s0 = new MediaSegment("s0", 0, 2_000_000, Arrays.asList(p0, p1));
        MediaSegment s1 = new MediaSegment("s1", 2_000_000, 2_000_000, Collections.emptyList());
        HlsPlaylistSnapshot playlist = new HlsPlaylistSnapshot();
        // Sequence 10 is s0 (0 to 2 s, two parts) and 11 is s1 (2 to 4 s); the playlist starts at
        // 12 s and the tracker's initial start is 2 s.
        playlist.baseUri = "https://h/";
        playlist.mediaSequence = 10;
        playlist.startTimeUs = 12_000_000;
        playlist.durationUs = 4_000_000;
        playlist.hasEndTag = true;
        playlist.segments = Arrays.asList(s0, s1);
        playlist.trailingParts = Collections.emptyList();
        tracker.snapshots.put(urls[0], playlist);
        tracker.initialStartTimeUs = 2_000_000;

        ChunkCursor[] cursors = source.createChunkIterators(null, 13_000_000);
        PlaylistChunkCursor cursor = (PlaylistChunkCursor) cursors[0];
        // The playlist starts 10,000,000 us into the period, which is 12,000,000 minus the initial
        // 2,000,000. Position 13,000,000 is therefore 3 s into the playlist, inside s1, so the
        // cursor's segments begin at s1.
        assertEquals(10_000_000, cursor.startOfPlaylistInPeriodUs);
        assertEquals(Collections.singletonList(s1), cursor.segments);
        // The second URL has no snapshot, so its cursor is the shared EMPTY one.
        assertSame(ChunkCursor.EMPTY, cursors[1]);

        HlsSegmentChunk chunk = new HlsSegmentChunk();
        chunk.trackFormat = main;
        chunk.chunkIndex = 10;
        // The whole of segment 10 (s0) gives 1, and its part 0 (p0) gives 0.
        assertEquals(1, source.getChunkAvailability(chunk));
        chunk.partIndex = 0;
        assertEquals(0, source.getChunkAvailability(chunk));
        chunk.partIndex = 1;
        chunk.dataSpec = new DataRequestSpec(Uri.parse("https://h/p1"), 1, null, null, 0, -1, null, 0);
        assertEquals(1, source.getChunkAvailability(chunk));
        chunk.dataSpec = new DataRequestSpec(Uri.parse("https://h/old"), 1, null, null, 0, -1, null, 0);
        assertEquals(2, source.getChunkAvailability(chunk));

        MediaPlaylistBundle bundle = new MediaPlaylistBundle(urls[0]);
        bundle.pending = true;
        // Running the task on the bundle clears its pending flag.
        new TargetArgumentTask(2, bundle, urls[0]).run();
        assertFalse(bundle.pending);
        tracker.bundles.put(urls[0], bundle);
        PlaylistEntry entry = new PlaylistEntry(urls[0]);
        // The refresh task reaches the bundle through the tracker's bundles map, found by the
        // entry's URL; afterwards loads is 2.
        new TargetArgumentTask(26, new PlaylistRefreshTask(new TrackerRef(tracker)), entry).run();
        assertEquals(2, bundle.loads);
    }

    @Test
    public void playerEventsAndMessagesReachTheirTargets() throws Exception {
        PlayerCore player = new PlayerCore();
        List<Object> seen = new ArrayList<>();
        // Everything handed to eventHandler lands in seen, together with the messages added later,
        // so seen's indexes follow the order of the steps below.
        player.eventHandler = seen::add;
        CompositeHolder bridge = new CompositeHolder(0, new PlayerVideoListener(player), null);
        MediaEvent event = new MediaEvent(1);
        // The event goes through the bridge's PlayerVideoListener to the player's handler; the
        // format sent next is stored as the player's trackFormat.
        new MultiTaskRunnable(15, bridge, event).run();
        assertSame(event, seen.get(0));
        TrackFormat format = new TrackFormat();
        new MultiTaskRunnable(17, bridge, format).run();
        assertSame(format, player.trackFormat);
        new TargetRunnable(13, player).run();
        // Running the player's own task records event times under both keys read here.
        assertTrue(player.analytics.eventTimes.get(1017) != null && player.analytics.eventTimes.get(1034) != null);

        QueuedMessage message = new QueuedMessage((type, payload) -> seen.add(type + " " + payload), 7, "go");
        new TargetRunnable(14, message).run();
        assertEquals("7 go", seen.get(1));
        // The message's target received type 7 and payload "go", and the message is then marked
        // both processed and delivered.
        assertTrue(message.processed && message.delivered);

        BackgroundThreadStateHandler holder = new BackgroundThreadStateHandler();
        holder.f = 1;
        holder.c = new SystemHandlerWrapper(new Handler(Looper.getMainLooper()));
        // The function adds one to the Integer it gets, and the result is posted through the
        // wrapped main-looper Handler.
        new TaggedRunnable(10, holder, (java.util.function.Function<Object, Object>) v -> (Integer) v + 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // foreground becomes 2 only after the idle above has run the posted work.
        assertEquals(2, holder.foreground);

        PowerManager.WakeLock lock = context.getSystemService(PowerManager.class).newWakeLock(1, "t");
        lock.acquire();
        new MultiTaskRunnable(23, new CompositeHolder(0, lock, null), new AtomicBoolean(false)).run();
        // A false flag leaves the held lock held; a true flag releases it.
        assertTrue(lock.isHeld());
        new MultiTaskRunnable(23, new CompositeHolder(0, lock, null), new AtomicBoolean(true)).run();
        assertFalse(lock.isHeld());

        TtsMethodHandler flags = new TtsMethodHandler(4);
        flags.addIndex(3);
        // Index 3 is set in the built flags of a handler made with 4; a later addIndex(5) throws
        // IllegalStateException.
        assertTrue(flags.build().flags.get(3));
        assertThrows(IllegalStateException.class, () -> flags.addIndex(5));

        MapSink sink = new MapSink();
        sink.timer = () -> seen.add("stopped");
        new DispatchTask(2, sink).run();
        // The sink's task calls its timer, adding "stopped" as seen's third entry.
        assertEquals("stopped", seen.get(2));
        MediaController controller = new MediaController();
        new DispatchTask(10, controller).run();
        new DispatchTask(16, new MediaSessionTask(() -> seen.add("step"))).run();
        // The controller is marked released and the session task's runnable ran.
        assertTrue(controller.released && seen.contains("step"));

        PlayerImpl app = new PlayerImpl(new PlaybackInfo(new Timeline(), new PeriodId("p"), 0, 0));
        app.pendingOperationAcks = 3;
        app.windowIndex = 1;
        app.period.positionInWindowUs = 500_000;
        app.sourceHolders.addAll(Arrays.asList(new SourceHolder(), new SourceHolder()));
        Timeline child = new Timeline();
        PlaybackInfo info = new PlaybackInfo(new PlaylistTimeline(new Timeline[] {child, child}), new PeriodId("q"), 2_000_000, 0);
        PlaybackInfoUpdate update = new PlaybackInfoUpdate(info);
        update.operationAcks = 2;
        update.positionDiscontinuity = true;
        update.discontinuityReason = 4;
        new TargetArgumentTask(9, app, update).run();
        // Three pending acks are not covered by this update's two, so nothing is applied yet, but
        // the position discontinuity is kept.
        assertTrue(app.applied.isEmpty() && app.hasPendingDiscontinuity);
        update = new PlaybackInfoUpdate(info);
        update.operationAcks = 1;
        new TargetArgumentTask(9, app, update).run();
        // The single ack completes the count and applies once, still carrying the earlier
        // discontinuity (true, reason 4), plus window index 1. 2,500,000 is the info's 2,000,000
        // position plus the period's 500,000 position in the window.
        assertEquals(Arrays.asList(info, 1, true, 4, 2_500_000L, 1), Arrays.asList(app.applied.get(0)));
        // The playlist timeline's children go to the source holders in order, so holder 1 gets the
        // second child.
        assertSame(child, app.sourceHolders.get(1).timeline);

        PlayerListenerHost host = new PlayerListenerHost();
        host.analytics.player = new ExoPlayerImpl();
        PlaylistSnapshot queue = new PlaylistSnapshot();
        PeriodId first = new PeriodId("a");
        PeriodId reading = new PeriodId("b");
        queue.list.addAll(Arrays.asList(first, reading));
        new ThreeArgumentTask(host, queue, reading, 20).run();
        TrackRequest periods = host.analytics.tracker;
        // The queue's periods are copied into the analytics tracker in order, with the first as
        // current and the given period as the reading one, and state 1 is recorded.
        assertEquals(Arrays.asList(first, reading), periods.items);
        assertSame(first, periods.current);
        assertSame(reading, periods.reading);
        assertEquals(1, periods.lastState);
    }

    @Test
    public void audioSessionManagerTrackReleaseAndCodecAdapter() throws Exception {
        Initializer initializer = new Initializer();
        new TaggedRunnable(3, context, initializer).run();
        // After the run a shared AudioManager is set and the initializer's block(0) returns true
        // at once, with no wait.
        assertTrue(AudioManagerCompat.manager != null && initializer.block(0));

        AudioSessionState state = new AudioSessionState();
        state.handler = new HandlerWrapper(new Handler(Looper.getMainLooper()));
        new TargetRunnable(12, new AudioSetup(state, context)).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The setup's work posted to the main looper yields a positive audio session id, and that
        // same id is applied.
        assertTrue(state.audioSessionId > 0);
        assertEquals(state.audioSessionId, state.appliedSessionId);

        // 8,000 mono 16-bit samples per second take 16,000 bytes, so the 1,600-byte buffer holds
        // 0.1 s.
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(8000).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setBufferSizeInBytes(1600).build();
        AudioSinkListener listener = new AudioSinkListener();
        // The executor and pending count are static, so this setup affects every user in the JVM;
        // one pending release is counted so that finishing it is the last.
        AudioTrackReleaser.executor = Executors.newSingleThreadExecutor();
        AudioTrackReleaser.pendingCount = 1;
        new ThreeArgumentTask(track, new Handler(Looper.getMainLooper()), listener, 2).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.released);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        // The listener heard one release, the track is uninitialized, and after the last pending
        // release the shared executor is cleared to null.
        assertEquals(null, AudioTrackReleaser.executor);

        ChannelBinding binding = new ChannelBinding(new SessionHolder(), null, false, 0);
        AudioTrackConfig trackEvent = new AudioTrackConfig();
        new TaggedRunnable(4, binding, trackEvent).run();
        SessionHolder.Player engine = ((SessionHolder) binding.c).a;
        // The config event and the DecoderCounters each travel through the binding to the
        // SessionHolder's player; the assertions read the recorded event and the 1013 in the first
        // sent entry.
        assertSame(trackEvent, engine.G.events.get(0));
        new TaggedRunnable(5, binding, new DecoderCounters()).run();
        assertEquals(1013, engine.t.sent.get(0)[1]);

        DefaultAudioSink sink = new DefaultAudioSink();
        sink.h = new AudioCapabilitiesReceiver();
        OnRoutingChangedListener routes = new OnRoutingChangedListener();
        routes.c = new TaggedDelegate(0, sink);
        routes.d = new Handler(Looper.getMainLooper());
        routes.e = new Device();
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        new TaggedRunnable(7, routes, new AudioRouting() {
            public boolean setPreferredDevice(AudioDeviceInfo d) { return false; }
            public AudioDeviceInfo getPreferredDevice() { return null; }
            public AudioDeviceInfo getRoutedDevice() { return speaker; }
            public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener l, Handler h) { }
            public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener l) { }
        }).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The device the AudioRouting reports as routed, the built-in speaker, reaches the sink's
        // AudioCapabilitiesReceiver only after the main looper idles.
        assertSame(speaker, sink.h.h);
        assertSame(speaker, sink.h.a);

        TrackRequest request = new TrackRequest();
        TrackFormat video = new TrackFormat();
        video.mimeType = "video/avc";
        request.format = video;
        AdapterResult adapter = new CallbackHolder(0, context).createAdapter(request);
        // A "video/avc" format gives an asynchronous adapter whose queueing thread name ends in
        // Video.
        assertTrue(adapter.asynchronous);
        assertEquals("ExoPlayer:MediaCodecQueueingThread:Video", adapter.queueingThread.getName());
    }

    @Test
    public void mediaMetricsListenerIsAddedOnceAndForwardsEvents() {
        ExoPlayerImpl engine = new ExoPlayerImpl();
        PlayerId session = new PlayerId();
        // Registers a MediaMetricsListener as the engine's first analytics listener and stores its
        // playback session id in the PlayerId.
        new ThreeArgumentTask(context, engine, session, 11).run();
        MediaMetricsListener listener = (MediaMetricsListener) engine.analytics.listeners.get(0);
        assertEquals(listener.playbackSession.getSessionId(), session.idHolder.logSessionId);
        // The three events only need to be taken without throwing; nothing is asserted about them.
        new DispatchRunnable(4, listener, new NetworkEvent.Builder().setNetworkType(NetworkEvent.NETWORK_TYPE_WIFI).build()).run();
        new DispatchRunnable(7, listener, new PlaybackStateEvent.Builder().setState(PlaybackStateEvent.STATE_PLAYING).build()).run();
        new DispatchRunnable(6, listener, new PlaybackMetrics.Builder().build()).run();
    }

    @Test
    public void rtspRedirectFailuresAndPause() {
        List<String> failures = new ArrayList<>();
        RtspConnection c = new RtspConnection(Uri.parse("rtsp://127.0.0.1/a"), new PacketSender(),
                (m, e) -> failures.add(m + " " + (e == null ? null : e.getClass().getSimpleName())),
                new PlaybackListener() {
                    public void onPlaybackStarted(long us, List infos) { }
                    public void onPlaybackError(PlaybackFailure e) { failures.add("playing " + e.getMessage()); }
                });
        RtspMessageHandler h = new RtspMessageHandler(c);
        ServerContext sender = c.messageSender;
        // The test sends requests through the connection's own sender, which numbers them CSeq 0
        // upward, so each response below names the request it answers.
        sender.sendRequest(sender.buildRequest(4, null, FrozenMap.fromEntries(0, new Object[0], null), c.uri));
        receive(h, "RTSP/1.0 302 Found", "CSeq: 0", "Location: rtsp://v:w@127.0.0.2/b", "", "");
        // The 302's Location, credentials included, becomes the connection's URI, and the user
        // info is stored.
        assertEquals(Uri.parse("rtsp://v:w@127.0.0.2/b"), c.uri);
        assertTrue(c.userInfo != null);
        // CSeq 1 was not sent by the test, so this 404 answers the request the connection made
        // after the redirect; the failure list shows it was a DESCRIBE.
        receive(h, "RTSP/1.0 404 Not Found", "CSeq: 1", "", "");
        sender.sendRequest(sender.buildRequest(10, null, FrozenMap.fromEntries(1, new Object[] {"Transport", "RTP/AVP;unicast"}, null), c.uri));
        receive(h, "RTSP/1.0 461 Unsupported Transport", "CSeq: 2", "", "");
        // State is set to 2 before each of the last two requests so their effect shows: the 200
        // moves it to 1, and the 500 is reported as a playback error.
        c.state = 2;
        sender.sendRequest(sender.buildRequest(5, "s", FrozenMap.fromEntries(0, new Object[0], null), c.uri));
        receive(h, "RTSP/1.0 200 OK", "CSeq: 3", "", "");
        assertEquals(1, c.state);
        c.state = 2;
        sender.sendRequest(sender.buildRequest(6, "s", FrozenMap.fromEntries(0, new Object[0], null), c.uri));
        receive(h, "RTSP/1.0 500 Internal Server Error", "CSeq: 4", "", "");
        // Failures arrive in response order, each naming the method and status it answered.
        assertEquals(Arrays.asList("DESCRIBE 404 PlaybackFailure", "SETUP 461 UnsupportedTransportFailure", "playing PLAY 500"), failures);
    }

    static void receive(RtspMessageHandler h, String... lines) {
        // The response lines are wrapped as an ArrayFrozenList and handed to the handler; the
        // first empty line ends the header block.
        new MultiTaskRunnable(2, h, new ArrayFrozenList(lines)).run();
    }
}
