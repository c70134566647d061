package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RtspPiecesTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final List<String> failures = new ArrayList<>();

    RtspConnection connect(String uri) {
        return new RtspConnection(Uri.parse(uri), new PacketSender(out), (message, error) -> failures.add(message), null);
    }

    String sent() {
        String text = out.toString();
        out.reset();
        return text;
    }

    @Test
    public void sessionSetupSendsOptionsThenSetupPerTrackThenPlay() throws Exception {
        RtspConnection connection = connect("rtsp://127.0.0.1/live");
        connection.start();
        assertEquals("OPTIONS rtsp://127.0.0.1/live RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: RtspClient\r\n\r\n", sent());
        assertEquals(4, ((PendingRequest) connection.pendingRequests.get(0)).method);

        HeaderListBuilder describeHeaders = new HeaderListBuilder();
        describeHeaders.addLines(Arrays.asList("cseq: 1", "Content-Base: rtsp://127.0.0.1/live/"));
        SdpParser sdp = SdpParser.parse("v=0\r\ns=Live\r\nm=video 0 RTP/AVP 96\r\na=control:track1\r\n"
                + "m=audio 0 RTP/AVP 97\r\na=control:rtsp://127.0.0.1/live/track2\r\n");
        connection.sessionId = "s1";
        new RtspMessageHandler(connection).handleDescribeResponse(new CompositeHolder(1, new MessageHeaders(describeHeaders), sdp));
        assertEquals("SETUP rtsp://127.0.0.1/live/track1 RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: RtspClient\r\nSession: s1\r\n"
                + "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n", sent());
        connection.setupNextTrack();
        assertTrue(sent().startsWith("SETUP rtsp://127.0.0.1/live/track2 RTSP/1.0\r\nCSeq: 2\r\n"));
        connection.setupNextTrack();
        assertTrue(sent().endsWith("Range: npt=0.000-\r\n\r\n"));
        assertEquals(4, connection.pendingRequests.size());

        // A description without tracks fails the session.
        new RtspMessageHandler(connection).handleDescribeResponse(new CompositeHolder(1, new MessageHeaders(describeHeaders), SdpParser.parse("v=0\r\n")));
        assertEquals(Arrays.asList("No playable track."), failures);
    }

    @Test
    public void retryAfterChallengeCarriesCredentials() throws Exception {
        RtspConnection connection = connect("rtsp://user:pass@127.0.0.1/cam");
        connection.start();
        sent();
        connection.authInfo = RtspMessages.parseAuthInfo("Basic realm=\"cam\"");
        connection.messageSender.retryLastRequest();
        assertTrue(sent().startsWith("OPTIONS rtsp://127.0.0.1/cam RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: RtspClient\r\n"
                + "Authorization: Basic dXNlcjpwYXNz\r\n"));

        RtspAuthInfo digest = RtspMessages.parseAuthInfo("Digest realm=\"cam\", nonce=\"abc\"");
        assertEquals(2, digest.scheme);
        assertEquals("abc", digest.parameters.get("nonce"));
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
