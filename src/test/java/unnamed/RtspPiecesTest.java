package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.rtsp.RtspServer;

@RunWith(RobolectricTestRunner.class)
public class RtspPiecesTest {
    final List<String> events = new ArrayList<>();

    RtspConnection connect(String uri) {
        return new RtspConnection(Uri.parse(uri), new PacketSender(), (message, error) -> events.add(message),
                new PlaybackListener() {
                    public void onPlaybackStarted(long us, List infos) {
                        events.add("started " + us + " " + ((RtpInfoParser.Entry) infos.get(1)).uri);
                    }

                    public void onPlaybackError(PlaybackFailure error) {
                        events.add(error.getMessage());
                    }
                });
    }

    /** Runs the main thread's messages until done, or fails after 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void sessionThroughTheSocketWithTheServerStandIn() throws Exception {
        RtspServer server = RtspServer.start();
        String u = "rtsp://127.0.0.1:" + server.port + "/";
        RtspConnection connection = connect("rtsp://viewer:viewer-pass@127.0.0.1:" + server.port + "/old");
        connection.start();
        // redirect, Digest challenge and retry, SETUP per track, PLAY; the server's "$" frames are passed over
        await(() -> connection.state == 2);
        assertEquals(30000, connection.keepAliveMonitor.delay);
        ServerContext sender = connection.messageSender;
        sender.sendRequest(sender.buildRequest(5, connection.sessionId, FrozenMap.fromEntries(0, new Object[0], null), connection.uri));
        // after PAUSE the server sends ANNOUNCE, which the client refuses
        await(() -> server.received.contains("RTSP/1.0 405 Method Not Allowed"));
        connection.close();
        assertEquals(1, connection.state);
        assertEquals(Arrays.asList("started 0 " + u + "live/track2"), events);
        assertEquals(Arrays.asList("OPTIONS " + u + "old", "DESCRIBE " + u + "old", "DESCRIBE " + u + "live", "DESCRIBE " + u + "live",
                "SETUP " + u + "live/track1", "SETUP " + u + "live/track2", "PLAY " + u + "live", "PAUSE " + u + "live",
                "RTSP/1.0 405 Method Not Allowed"), server.received);
    }

    @Test
    public void describeWithoutTracksFailsAndAuthRules() throws Exception {
        RtspConnection connection = connect("rtsp://127.0.0.1/live");
        new RtspMessageHandler(connection).handleDescribeResponse(
                new CompositeHolder(1, new MessageHeaders(new HeaderListBuilder()), SdpParser.parse("v=0\r\n")));
        assertEquals(Arrays.asList("No playable track."), events);

        RtspAuthInfo basic = RtspMessages.parseAuthInfo("Basic realm=\"cam\"");
        assertEquals("Basic dXNlcjpwYXNz", basic.authorization(new UserCredentials("user", "pass"), "rtsp://127.0.0.1/cam", 4));
        try {
            RtspMessages.parseAuthInfo("Bearer token");
            fail();
        } catch (ParserFailure expected) {
        }
        assertNull(RtspMessages.parseUserInfo(Uri.parse("rtsp://127.0.0.1/cam")));
    }

    @Test
    public void headerParsingRules() throws Exception {
        SessionHeader session = RtspMessages.parseSessionHeader("12345678;timeout=30");
        assertEquals("12345678", session.id);
        assertEquals(30000, session.timeoutMs);
        assertEquals(60000, RtspMessages.parseSessionHeader("abc").timeoutMs);
        assertEquals(Arrays.asList(4, 2, 10), RtspMessages.parseMethods("OPTIONS, DESCRIBE, SETUP"));
        assertTrue(RtspMessages.parseMethods(null).isEmpty());
        assertEquals(10500, TimingRange.parse("npt=10.5-20").startTimeMs);
        assertEquals(0, TimingRange.parse("npt=now-").startTimeMs);

        ArrayFrozenList infos = RtpInfoParser.parse(Uri.parse("rtsp://127.0.0.1/live"),
                "url=track1;seq=45102;rtptime=12345678,url=rtsp://127.0.0.1/live/track2;seq=7");
        RtpInfoParser.Entry first = (RtpInfoParser.Entry) infos.get(0);
        assertEquals("rtsp://127.0.0.1/live/track1", first.uri.toString());
        assertEquals(45102, first.sequenceNumber);
        assertEquals(12345678L, first.rtpTimestamp);
        assertEquals(-1L, ((RtpInfoParser.Entry) infos.get(1)).rtpTimestamp);

        for (String bad : new String[] {"clock=19961108T142300Z-", "seq=1", "x"}) {
            try {
                if (bad.startsWith("clock")) {
                    TimingRange.parse(bad);
                } else if (bad.startsWith("seq")) {
                    RtpInfoParser.parse(Uri.parse("rtsp://h/"), bad);
                } else {
                    SdpParser.parse(bad);
                }
                fail(bad);
            } catch (ParserFailure expected) {
            }
        }
    }
}
