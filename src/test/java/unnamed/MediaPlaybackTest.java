/*
 * Drives a metadata renderer, a video event task and a stream-backed data source, and checks what
 * each one hands on. The renderer tests push ICY payloads through a SampleQueue wrapped in a
 * ChunkSampleStreamHost and a ChunkSampleStreamWrapper. They call render at chosen positions and
 * then read the Recorder's event list; delivery is immediate when the renderer has no Looper and
 * waits for the main Looper to idle when it has one. The video test runs EventDispatchTask for
 * each kind and reads which event id lands in the player's analytics eventTimes. The data source
 * test reads a 100-byte stream at scattered offsets and checks clipping and failure results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {
    /**
     * Records every callback from both listener interfaces into one list as a short string, so the
     * order of media metadata, timed metadata and video actions can be asserted together.
     */
    static final class Recorder implements PlayerListener, AnalyticsListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            events.add("metadata " + mediaMetadata.title);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            // Only the first entry is read and cast to IcyInfo, so a timed Metadata with no
            // entries or with another entry type fails here with an exception rather than an
            // assertion.
            events.add("timed " + metadata.presentationTimeUs + " " + ((IcyInfo) metadata.entries[0]).title);
        }

        @Override
        public void onAction(VideoEventAction action) {
            events.add(action.getClass().getSimpleName() + " " + action.kind);
        }
    }

    /**
     * Only the MIME type is set; the tests vary support by changing cryptoType on a copy.
     */
    static TrackFormat icyFormat() {
        TrackFormat format = new TrackFormat();
        format.mimeType = "application/x-icy";
        return format;
    }

    /**
     * Builds an ICY stream-title payload in UTF-8 with a fixed URL part, so only the title varies
     * between samples.
     */
    static byte[] icy(String title) {
        return ("StreamTitle='" + title + "';StreamUrl='http://radio.example/now';").getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void metadataRendererDeliversEntriesAtTheirTime() {
        MetadataState state = new MetadataState();
        Recorder recorder = new Recorder();
        state.listeners.add(recorder);
        MetadataRenderer renderer = new MetadataRenderer(new MetadataOutputOwner(state), null);
        SampleQueue queue = new SampleQueue(icyFormat());
        // Both samples carry the same title, so the second one exercises the unchanged-metadata
        // path.
        queue.add(1_000_000, icy("First"));
        queue.add(2_000_000, icy("First"));
        ChunkSampleStreamHost host = new ChunkSampleStreamHost(queue);
        // The stream's times run 500 ms behind the renderer's.
        renderer.replaceStream(new TrackFormat[] {icyFormat()}, new ChunkSampleStreamWrapper(host, 0), 500_000, 500_000, new MediaPeriodId());

        // With the 500_000 offset, the sample at 1_000_000 is due at 1_000_000 + 500_000 =
        // 1_500_000, so a render at 1_400_000 still delivers nothing.
        renderer.render(500_000, 0);
        renderer.render(1_400_000, 0);
        assertTrue(recorder.events.isEmpty());
        renderer.render(1_500_000, 0);
        // Delivery happens inside render because the renderer was built with a null Looper. The
        // media metadata change comes before the timed entry, and the timed entry keeps the
        // sample's own time of 1_000_000.
        assertEquals(Arrays.asList("metadata First", "timed 1000000 First"), recorder.events);
        assertEquals("First", state.playlistMetadata.title);

        // Unchanged media metadata sends no change event.
        host.loadingFinished = true;
        // The second sample is due now, at 2_000_000 + 500_000 = 2_500_000. Once loading is
        // finished and the queue is drained, the renderer reports both ended and ready.
        renderer.render(2_500_000, 0);
        assertEquals("timed 2000000 First", recorder.events.get(2));
        assertEquals(3, recorder.events.size());
        assertTrue(renderer.isEnded());
        assertTrue(renderer.isReady());
    }

    @Test
    public void metadataRendererPostsThroughItsLooperAndKeepsItsRules() {
        MetadataState state = new MetadataState();
        Recorder recorder = new Recorder();
        state.listeners.add(recorder);
        MetadataRenderer renderer = new MetadataRenderer(new MetadataOutputOwner(state), Looper.getMainLooper());
        SampleQueue queue = new SampleQueue(icyFormat());
        queue.add(0, icy("Posted"));
        renderer.replaceStream(new TrackFormat[] {icyFormat()}, new ChunkSampleStreamWrapper(new ChunkSampleStreamHost(queue), 0), 0, 0, null);
        // With the main Looper, render only posts the outputs, so two render calls still leave the
        // recorder empty until the Looper idles.
        renderer.render(0, 0);
        renderer.render(0, 0);
        assertTrue(recorder.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("metadata Posted", "timed 0 Posted"), recorder.events);

        TrackFormat encrypted = icyFormat();
        encrypted.cryptoType = 1;
        // Plain ICY gives 4, the same format with cryptoType 1 gives 2, and a format without a
        // MIME type gives 0.
        assertEquals(4, renderer.supportsFormat(icyFormat()));
        assertEquals(2, renderer.supportsFormat(encrypted));
        assertEquals(0, renderer.supportsFormat(new TrackFormat()));

        // Pending metadata is rebased onto a new stream offset.
        renderer.pendingMetadata = new Metadata(2_000_000);
        renderer.onStreamChanged(new TrackFormat[] {icyFormat()}, 0, 3_000_000, null);
        // Rebasing subtracts the new offset: 2_000_000 - 3_000_000 = -1_000_000.
        assertEquals(-1_000_000, renderer.pendingMetadata.presentationTimeUs);
        renderer.onPositionReset(0, false, false);
        assertNull(renderer.pendingMetadata);

        // After onDisabled, both adjustTimestamp and a message with what 2 must throw
        // IllegalStateException.
        renderer.onDisabled();
        try {
            renderer.adjustTimestamp(0);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            renderer.handleMessage(Message.obtain(null, 2));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void videoEventTasksSendTheirEventIds() {
        PlayerCore player = new PlayerCore();
        Recorder recorder = new Recorder();
        player.analytics.listeners.add(recorder);
        VideoEventDispatcher dispatcher = new VideoEventDispatcher(new PlayerVideoListener(player));
        // Expected event ids, indexed by kind; kinds 9 and 10 both map to 1009.
        int[] ids = {1032, 1011, 1010, 1029, 1008, 1012, 1007, 1031, 1014, 1009, 1009};
        for (int kind = 0; kind < ids.length; kind++) {
            // Clearing before each run leaves exactly one key, so keyAt(0) is the id this kind
            // produced.
            player.analytics.eventTimes.clear();
            new EventDispatchTask(kind, "video", dispatcher).run();
            assertEquals("kind " + kind, ids[kind], player.analytics.eventTimes.keyAt(0));
        }
        assertEquals(Arrays.asList("VideoEventAction 12", "DroppedFramesAction 23", "VideoEventAction 3", "VideoEventAction 13",
                "VideoEventAction 1", "RendererEventAction 9", "VideoEventAction 18", "VideoEventAction 27",
                "RendererEventAction 4", "RendererEventAction 0", "RendererEventAction 0"), recorder.events);

        player.analytics.eventTimes.clear();
        // Each of the four other EventDispatchTask constructors records a different id, so
        // eventTimes ends up with four distinct keys.
        new EventDispatchTask(dispatcher, new TrackFormat(), new DecoderEvaluation()).run();
        new EventDispatchTask(dispatcher, "video/avc", 10, 20).run();
        new EventDispatchTask(dispatcher, 30L).run();
        new EventDispatchTask(dispatcher, 2, 40, 50).run();
        assertEquals(4, player.analytics.eventTimes.size());
        for (int id : new int[] {1009, 1008, 1010, 1011}) {
            assertTrue(player.analytics.eventTimes.get(id) != null);
        }

        try {
            // A dispatcher whose listener is the Recorder rather than a PlayerVideoListener makes
            // run throw ClassCastException.
            new EventDispatchTask(1, null, new VideoEventDispatcher(recorder)).run();
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void streamDataSourceReadsAtOffsets() throws IOException {
        byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        // Each byte holds its own index, so the buffer contents show which offset they were read
        // from.
        StreamMediaDataSource source = new StreamMediaDataSource(new StreamSource(new ByteArrayInputStream(bytes)));
        byte[] buffer = new byte[10];
        assertEquals(5, source.readAt(10, buffer, 0, 5));
        assertEquals(10, buffer[0]);
        // Reading back at offset 2 after reading at offset 10 still returns the right bytes;
        // ByteArrayInputStream supports mark and reset.
        assertEquals(3, source.readAt(2, buffer, 1, 3));
        assertEquals(2, buffer[1]);
        // Reads are clipped to what is left; a position past it is the end.
        assertEquals(5, source.readAt(95, buffer, 0, 10));
        assertEquals(99, buffer[4]);
        // Position 100 lies past the last byte and returns -1. A zero-length read returns 0, a
        // negative position returns -1, and the size is reported as -1.
        assertEquals(-1, source.readAt(100, buffer, 0, 1));
        assertEquals(0, source.readAt(0, buffer, 0, 0));
        assertEquals(-1, source.readAt(-1, buffer, 0, 1));
        assertEquals(-1, source.getSize());

        // This stream fails every read while claiming 50 bytes available and supporting reset, and
        // readAt must then answer -1 and leave position at -1.
        StreamMediaDataSource broken = new StreamMediaDataSource(new StreamSource(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }

            @Override
            public int available() {
                return 50;
            }

            @Override
            public boolean markSupported() {
                return true;
            }

            @Override
            public synchronized void reset() {
            }
        }));
        assertEquals(-1, broken.readAt(0, buffer, 0, 4));
        assertEquals(-1, broken.position);
    }
}
