/*
 * Checks how DecoderCandidate ranks and grades video tracks, and how the frozen multimap and key
 * set views answer from their backing map. It also covers how AudioDecoder runs a FrameParser, how
 * ChunkSampleStreamWrapper reads and skips samples and surfaces load errors, and two small value
 * and adapter types. Candidates start from a fixed 1080p 30 fps format with a chosen MIME type and
 * bitrate, plus a SelectionConfig and a set of support bits. They are then compared with
 * compareCandidates or read for their scores and support level. Stream tests build a
 * ChunkSampleStreamHost over a SampleQueue and set its flags directly between reads; no test
 * shares state with another.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MediaSelectionTest {
    /**
     * These support bits give a 1000 bps 1080p track support level 2 under a default config; the
     * tests add or swap bits from this base.
     */
    static final int SUPPORTED = 4 | 16;

    static TrackFormat video(String mime, int bitrate) {
        TrackFormat f = new TrackFormat();
        f.mimeType = mime;
        f.width = 1920;
        f.height = 1080;
        f.frameRate = 30f;
        f.bitrate = bitrate;
        return f;
    }

    static DecoderCandidate candidate(TrackFormat f, SelectionConfig config, int support) {
        // Every candidate uses the same fixed leading and trailing arguments, so only the format,
        // config and support bits vary.
        return new DecoderCandidate(0, new TrackGroupEntry(f), 0, config, support, null, 0, true);
    }

    static List<String> ranked(SelectionConfig config, int support, TrackFormat... formats) {
        List<DecoderCandidate> list = new ArrayList<>();
        for (TrackFormat f : formats) {
            list.add(candidate(f, config, support));
        }
        // compareCandidates treats the better candidate as greater, so passing b before a sorts
        // the best one first.
        list.sort((a, b) -> DecoderCandidate.compareCandidates(b, a));
        List<String> names = new ArrayList<>();
        for (DecoderCandidate c : list) {
            // The language suffix is added only when a language is set, which keeps tracks of the
            // same MIME type apart in the language test.
            names.add(c.format.mimeType + (c.format.language == null ? "" : ":" + c.format.language));
        }
        return names;
    }

    @Test
    public void selectorRanksHdrDolbyVisionFormatsByCodec() {
        // Bits 128 and 64 together turn on the codec tiebreak. The expected order is fixed
        // whatever order the formats are passed in.
        int hdrDv = SUPPORTED | 128 | 64;
        assertEquals(Arrays.asList("video/dolby-vision", "video/av01", "video/hevc", "video/x-vnd.on2.vp9", "video/avc"),
                ranked(new SelectionConfig(), hdrDv, video("video/avc", 1000), video("video/x-vnd.on2.vp9", 1000),
                        video("video/hevc", 1000), video("video/dolby-vision", 1000), video("video/av01", 1000)));
        // Without both HDR and Dolby Vision the codec is no tiebreak.
        assertEquals(0, DecoderCandidate.compareCandidates(candidate(video("video/avc", 1000), new SelectionConfig(), SUPPORTED),
                candidate(video("video/av01", 1000), new SelectionConfig(), SUPPORTED)));
    }

    @Test
    public void preferencesOfLanguageRoleAndBitrateDecide() {
        SelectionConfig config = new SelectionConfig();
        // Tag order sets preference: de at index 0 beats en at index 1, and fr matches neither.
        config.preferredTags = new ArrayFrozenList(new Object[] {"de", "en"});
        TrackFormat fr = video("video/avc", 1000);
        fr.language = "fr";
        TrackFormat en = video("video/avc", 1000);
        en.language = "en_US";
        TrackFormat de = video("video/avc", 1000);
        de.language = "de";
        assertEquals(Arrays.asList("video/avc:de", "video/avc:en_US", "video/avc:fr"), ranked(config, SUPPORTED, fr, en, de));
        // en_US scores 2 against the preferred en even though the strings differ, while fr gets
        // languageIndex Integer.MAX_VALUE and sorts last.
        assertEquals(2, candidate(en, config, SUPPORTED).languageScore);
        assertEquals(Integer.MAX_VALUE, candidate(fr, config, SUPPORTED).languageIndex);

        config = new SelectionConfig();
        config.preferredRoleFlags = 2;
        TrackFormat exact = video("video/avc", 1000);
        exact.flags = 2;
        TrackFormat partial = video("video/avc", 1000);
        partial.flags = 3;
        // With preferred role flags 2, flags 2 match exactly and score Integer.MAX_VALUE. Flags 3
        // share one bit (3 & 2 = 2) and score 1, and flags 0 share none and score 0.
        assertEquals(Integer.MAX_VALUE, candidate(exact, config, SUPPORTED).roleScore);
        assertEquals(1, candidate(partial, config, SUPPORTED).roleScore);
        assertEquals(0, candidate(video("video/avc", 1000), config, SUPPORTED).roleScore);
        assertTrue(DecoderCandidate.compareCandidates(candidate(exact, config, SUPPORTED), candidate(partial, config, SUPPORTED)) > 0);

        config = new SelectionConfig();
        // With a 2000 target and no codec tiebreak, the 2500 track outranks the 500 one, so
        // bitrate alone decides this order.
        config.targetBitrate = 2000;
        assertEquals(Arrays.asList("video/hevc", "video/avc"),
                ranked(config, SUPPORTED, video("video/avc", 500), video("video/hevc", 2500)));
    }

    @Test
    public void supportLevelFollowsCapabilitiesFlagsAndLimits() {
        SelectionConfig config = new SelectionConfig();
        // Level 2 needs a known bitrate; the same track with bitrate -1 drops to level 1.
        assertEquals(2, candidate(video("video/avc", 1000), config, SUPPORTED).getSupportLevel());
        assertEquals(1, candidate(video("video/avc", -1), config, SUPPORTED).getSupportLevel());
        // Support bits 4 | 8 give level 1 unless extendedSupport is on, which lifts them to 2.
        assertEquals(1, candidate(video("video/avc", 1000), config, 4 | 8).getSupportLevel());
        config.extendedSupport = true;
        assertEquals(2, candidate(video("video/avc", 1000), config, 4 | 8).getSupportLevel());

        TrackFormat trickPlay = video("video/avc", 1000);
        // Flag 0x4000 forces level 0 whatever the support bits are.
        trickPlay.flags = 0x4000;
        assertEquals(0, candidate(trickPlay, config, SUPPORTED).getSupportLevel());
        // Support bits 3 | 16 give level 0 unless allowExceeding is set, which yields 1.
        assertEquals(0, candidate(video("video/avc", 1000), config, 3 | 16).getSupportLevel());
        config.allowExceeding = true;
        assertEquals(1, candidate(video("video/avc", 1000), config, 3 | 16).getSupportLevel());

        config = new SelectionConfig();
        // A 720 cap is below the 1080 height, so the track fails its limits and gets level 0;
        // ignoreLimits brings it back to 1, not 2.
        config.maxHeight = 720;
        DecoderCandidate tooHigh = candidate(video("video/avc", 1000), config, SUPPORTED);
        assertFalse(tooHigh.meetsLimits);
        assertEquals(0, tooHigh.getSupportLevel());
        config.ignoreLimits = true;
        assertEquals(1, candidate(video("video/avc", 1000), config, SUPPORTED).getSupportLevel());

        DecoderCandidate avc = candidate(video("video/avc", 1000), config, SUPPORTED);
        // isSameAs ignores bitrate but compares the MIME type and the support bits.
        assertTrue(avc.isSameAs(candidate(video("video/avc", 3000), config, SUPPORTED)));
        assertFalse(avc.isSameAs(candidate(video("video/hevc", 1000), config, SUPPORTED)));
        assertFalse(avc.isSameAs(candidate(video("video/avc", 1000), config, SUPPORTED | 128)));
    }

    static FrozenMap headers() {
        // LinkedHashMap keeps insertion order, which the key order assertions below depend on.
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("cseq", new ArrayFrozenList(new Object[] {"1"}));
        map.put("public", new ArrayFrozenList(new Object[] {"DESCRIBE", "SETUP"}));
        return new FrozenMap(map);
    }

    @Test
    public void multimapGivesValuesOrEmpty() {
        ImmutableMultimapView view = new ImmutableMultimapView(headers(), 3);
        assertEquals(Arrays.asList("DESCRIBE", "SETUP"), view.getOrEmpty("public"));
        // A missing key returns the shared EMPTY list instance, not null and not a new list.
        assertSame(ArrayFrozenList.EMPTY, view.getOrEmpty("session"));
        assertEquals(Arrays.asList("cseq", "public"), new ArrayList<>(view.keySet()));
        assertTrue(view.containsValue("SETUP"));
        assertFalse(view.containsValue("PLAY"));
        // containsValue searches inside every value list, and null never matches.
        assertFalse(view.containsValue(null));
        try {
            view.createAsMap();
            fail();
        } catch (AssertionError expected) {
        }
        try {
            view.getOrEmpty("public").add("PLAY");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void keySetViewAndItsListAnswerFromTheMap() {
        FrozenKeySet keys = new FrozenKeySet(headers());
        assertEquals(2, keys.size());
        assertTrue(keys.contains("cseq"));
        assertFalse(keys.contains("session"));
        assertEquals(Arrays.asList("cseq", "public"), new ArrayList<>(keys));
        assertEquals("public", keys.asList().get(1));
        assertSame(keys.asList(), keys.asList());
        Object[] copy = new Object[3];
        // Copying starts at index 1 and returns the next free index, 1 + 2 keys = 3, leaving index
        // 0 null.
        assertEquals(3, keys.copyIntoArray(1, copy));
        assertArrayEquals(new Object[] {null, "cseq", "public"}, copy);
        assertTrue(keys.isPartialView());
        try {
            keys.iterator().remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    /**
     * Throws any Throwable without declaring it, because the cast to T is erased at runtime. The
     * RuntimeException return type lets callers write throw sneaky(...) so the compiler sees the
     * statement end.
     */
    static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    @Test
    public void frameDecoderParsesTheFrameOrReturnsItsError() {
        List<String> calls = new ArrayList<>();
        ParsedFrame parsed = new ParsedFrame() {};
        AudioDecoder decoder = new AudioDecoder(new FrameParser() {
            @Override
            public ParsedFrame parse(byte[] data, int offset, int length) {
                String text = new String(data, offset, length, StandardCharsets.UTF_8);
                if (text.equals("bad")) {
                    // Lets the parser throw the checked FrameDecodeException even though parse
                    // declares no throws clause.
                    throw sneaky(new FrameDecodeException("bad frame", null));
                }
                calls.add(text);
                return parsed;
            }

            @Override
            public void reset() {
                calls.add("reset");
            }
        });
        // Each pooled input starts with a 1024-byte buffer.
        assertEquals(1024, decoder.availableInputs[0].data.capacity());
        InputFrame in = (InputFrame) decoder.createInputBuffer();
        // Reserves room for the three bytes before writing them, then flips the buffer for
        // reading.
        in.reserve(3);
        in.data.put("cue".getBytes(StandardCharsets.UTF_8));
        in.flip();
        in.timeUs = 5000;
        // An offsetUs of Long.MAX_VALUE makes the output take timeUs 5000 as its offset, while the
        // 700 set below is copied as it is.
        in.offsetUs = Long.MAX_VALUE;
        OutputFrame out = (OutputFrame) decoder.createOutputBuffer();
        // Passing true resets the parser before parsing, so reset is recorded ahead of the frame
        // text; a null result means success.
        assertNull(decoder.decode(in, out, true));
        assertEquals(Arrays.asList("reset", "cue"), calls);
        assertSame(parsed, out.frame);
        assertEquals(5000, out.timeUs);
        assertEquals(5000, out.offsetUs);
        assertFalse(out.pending);

        in.offsetUs = 700;
        decoder.decode(in, out, false);
        assertEquals(700, out.offsetUs);

        in.clear();
        in.data.put("bad".getBytes(StandardCharsets.UTF_8));
        in.flip();
        // A parse failure comes back as a DecodeError carrying the exception's message instead of
        // being thrown.
        DecodeError error = decoder.decode(in, out, false);
        assertEquals("bad frame", error.getMessage());
        IOException cause = new IOException("x");
        assertSame(cause, decoder.createDecodeError(cause).getCause());
    }

    static ChunkSampleStreamHost hostWithSamples(long... times) {
        SampleQueue queue = new SampleQueue(video("video/avc", 1000));
        for (long t : times) {
            // Each sample is a single byte holding its timestamp.
            queue.add(t, new byte[] {(byte) t});
        }
        return new ChunkSampleStreamHost(queue);
    }

    @Test
    public void sampleStreamReadsFormatThenSamplesThenEnd() {
        ChunkSampleStreamHost host = hostWithSamples(10, 20, 30);
        ChunkSampleStreamWrapper stream = new ChunkSampleStreamWrapper(host, 0);
        FormatHolder holder = new FormatHolder();
        DecoderInputBuffer buffer = new DecoderInputBuffer(1);
        assertTrue(stream.isReady());
        // The first read returns -5, fills the holder with the format and marks it announced on
        // the host; later reads return -4 with a sample.
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals("video/avc", holder.format.mimeType);
        assertTrue(host.formatAnnounced[0]);
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(10, buffer.timeUs);
        // Skipping to 25 passes only the sample at 20, since 30 is later, so the next read yields
        // 30.
        assertEquals(1, stream.skipData(25));
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(30, buffer.timeUs);
        assertEquals(0, stream.skipData(100));
        assertFalse(stream.isReady());
        // With the queue drained and loading not finished, reads return -3. Once loading finishes,
        // the next read returns -4 with flag 4 set on the buffer.
        assertEquals(-3, stream.readData(holder, buffer, 0));
        host.loadingFinished = true;
        buffer.clear();
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertTrue(buffer.hasFlag(4));

        host = hostWithSamples(10);
        stream = new ChunkSampleStreamWrapper(host, 0);
        // A pending reset hides the queued sample at 10, so the stream is not ready, skips nothing
        // and reads nothing.
        host.pendingResetPositionUs = 0;
        assertFalse(stream.isReady());
        assertEquals(0, stream.skipData(100));
        assertEquals(-3, stream.readData(holder, buffer, 0));
    }

    @Test
    public void loadErrorsSurfaceAfterTheirRetries() {
        ChunkSampleStreamHost host = hostWithSamples();
        ChunkSampleStreamWrapper stream = new ChunkSampleStreamWrapper(host, 0);
        // There is no current load and no error, so nothing is thrown.
        stream.maybeThrowError();
        ChunkState load = new ChunkState();
        // With a minimum retry count of 3, an error count of 3 stays silent and a count of 4
        // throws the chunk error.
        load.defaultMinRetryCount = 3;
        load.errorCount = 3;
        load.error = new IOException("chunk");
        host.loader.current = load;
        stream.maybeThrowError();
        load.errorCount = 4;
        assertThrows("chunk", stream);
        // Data type 7 raises the threshold, so 4 errors no longer throw but 7 do.
        host.dataType = 7;
        stream.maybeThrowError();
        load.errorCount = 7;
        assertThrows("chunk", stream);
        // A loader error is thrown in preference to the chunk's own error.
        host.loader.error = new IOException("fatal");
        assertThrows("fatal", stream);
        host.loader.error = null;
        host.loader.current = null;
        // With no load running, an error held by the sample queue surfaces instead.
        host.sampleQueues[0].error = new IOException("queue");
        assertThrows("queue", stream);

        host.sampleQueues[0].error = null;
        // A deferred retry makes the next read start a pending reset and clear the flag, so the
        // read after it returns -3.
        host.pendingDeferredRetry = true;
        stream.readData(new FormatHolder(), new DecoderInputBuffer(1), 0);
        assertEquals(-3, stream.readData(new FormatHolder(), new DecoderInputBuffer(1), 0));
        assertTrue(host.isPendingReset());
        assertFalse(host.pendingDeferredRetry);
    }

    static void assertThrows(String message, ChunkSampleStreamWrapper stream) {
        try {
            stream.maybeThrowError();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void thumbnailEntriesAreEqualByTimeAndDurationIsReadLive() {
        // Two ThumbnailMetadata with time 42 are equal and hash alike, and a different time makes
        // them unequal.
        assertEquals(new ThumbnailMetadata(42), new ThumbnailMetadata(42));
        assertEquals(new ThumbnailMetadata(42).hashCode(), new ThumbnailMetadata(42).hashCode());
        assertFalse(new ThumbnailMetadata(42).equals(new ThumbnailMetadata(43)));

        TimelineState timeline = new TimelineState();
        // The adapter reads totalDuration on each call, so later changes to the timeline show
        // through.
        TimelineDuration adapter = new TimelineDuration(timeline, null);
        timeline.totalDuration = 5;
        assertEquals(5, adapter.getTotalDuration());
        timeline.totalDuration = 9;
        assertEquals(9, adapter.getTotalDuration());
    }
}
