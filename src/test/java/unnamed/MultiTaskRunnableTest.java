package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final List<String> events = new ArrayList<>();

    /** The bytes sent since the last look, which must start with start. */
    String sent(String start) {
        String t = out.toString();
        out.reset();
        assertTrue(t, t.startsWith(start));
        return t;
    }

    void receive(RtspMessageHandler h, String... lines) {
        new MultiTaskRunnable(2, h, new ArrayFrozenList(lines)).run();
    }

    @Test
    public void rtspFlow() {
        RtspConnection c = new RtspConnection(Uri.parse("rtsp://u:p@127.0.0.1/live"), new PacketSender(out),
                (m, e) -> events.add(m),
                new PlaybackListener() {
                    public void onPlaybackStarted(long us, List infos) { events.add("started " + us + " " + infos.size()); }
                    public void onPlaybackError(PlaybackFailure e) { }
                });
        RtspMessageHandler h = new RtspMessageHandler(c);
        c.start();
        sent("OPTIONS rtsp://127.0.0.1/live RTSP/1.0\r\n");
        receive(h, "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "", "");
        assertTrue(sent("DESCRIBE rtsp://127.0.0.1/live RTSP/1.0\r\nCSeq: 1\r\n").contains("Accept: application/sdp"));
        receive(h, "RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"x\"", "", "");
        assertTrue(sent("DESCRIBE").contains("Authorization: Basic dTpw"));
        receive(h, "RTSP/1.0 200 OK", "CSeq: 2", "Content-Base: rtsp://127.0.0.1/live/", "", "v=0", "m=video 0 RTP/AVP 96", "a=control:trackID=1");
        sent("SETUP rtsp://127.0.0.1/live/trackID=1 RTSP/1.0");
        receive(h, "RTSP/1.0 200 OK", "CSeq: 3", "Session: abc;timeout=20", "Transport: RTP/AVP/TCP;interleaved=0-1", "", "");
        assertEquals("abc", c.sessionId);
        assertEquals(20000, c.sessionTimeoutMs);
        assertTrue(sent("PLAY rtsp://127.0.0.1/live RTSP/1.0").contains("Session: abc"));
        receive(h, "RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=1.5-", "RTP-Info: url=trackID=1;seq=5;rtptime=9", "", "");
        assertEquals(2, c.state);
        assertEquals(10000, c.keepAliveMonitor.delay);
        // server request -> 405
        receive(h, "GET_PARAMETER rtsp://127.0.0.1/live RTSP/1.0", "CSeq: 9", "", "");
        sent("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 9\r\n");
        assertEquals(10, c.messageSender.number);
        assertEquals("started 1500000 1", events.get(0));
    }

    @Test
    public void otherCases() throws Exception {
        TaskGroup g = new TaskGroup(Runnable::run);
        List<String> ran = new ArrayList<>();
        java.util.ArrayDeque q = new java.util.ArrayDeque();
        q.add(new MultiTaskRunnable(6, (Runnable) () -> ran.add("a"), g));
        q.add(new MultiTaskRunnable(6, (Runnable) () -> ran.add("b"), g));
        TaskDispatcher.pendingTasks.put(g, q);
        synchronized (TaskDispatcher.LOCK) { TaskDispatcher.startNext(g); }
        assertEquals(Arrays.asList("a", "b"), ran);
        assertEquals(0, TaskDispatcher.runningCount);

        AudioDeviceManager m = new AudioDeviceManager((android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService("audio"));
        m.availableDevices.addAll(Arrays.asList(AudioDeviceKind.SPEAKER, AudioDeviceKind.WIRED_HEADSET));
        new MultiTaskRunnable(20, m, AudioDeviceKind.EARPIECE).run();
        assertEquals(AudioDeviceKind.NONE, m.activeDevice);
        new MultiTaskRunnable(20, m, AudioDeviceKind.NONE).run();
        assertEquals(AudioDeviceKind.WIRED_HEADSET, m.activeDevice);

        PlayerCore p = new PlayerCore();
        p.listeners.add(new PlayerListener() { public void onVideoSizeChanged(VideoDimensions d) { ran.add("" + d.width); } });
        new MultiTaskRunnable(16, new CompositeHolder(0, new PlayerVideoListener(p), null), new VideoDimensions(640, 480)).run();
        assertEquals("640", ran.get(2));
        p.trackFormat = new TrackFormat();
        new MultiTaskRunnable(18, new CompositeHolder(0, new PlayerVideoListener(p), null), new DecoderStats()).run();
        assertNull(p.trackFormat);
    }
}
