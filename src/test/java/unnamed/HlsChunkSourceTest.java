/*
 * Tests HlsChunkSource, built by a helper with one variant URL per format and every other
 * collaborator null or empty. One test checks which format the initial track selection starts on.
 * It also checks that encryption-key chunks are made only for keys missing from the source's key
 * cache, which stays at five entries. The other test walks findSegment over whole segments, their
 * parts and the trailing parts by media sequence number and part index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsChunkSourceTest {
    static HlsChunkSource source(TrackFormat... formats) {
        Uri[] urls = new Uri[formats.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = Uri.parse("https://h/v" + i + ".m3u8");
        }
        return new HlsChunkSource(null, new PlaylistTracker(), urls, formats,
                new FactoryWrapper(new ChunkDataSourceFactory()), null, null, Collections.emptyList(), null);
    }

    static Uri key(int i) {
        return Uri.parse("https://h/k" + i);
    }

    @Test
    public void keyChunksAreSkippedForCachedKeys() {
        TrackFormat trickPlay = new TrackFormat();
        trickPlay.flags = 0x4000;
        TrackFormat main = new TrackFormat();
        HlsChunkSource source = source(trickPlay, main);
        // Selection index 0 maps to the second format, the one without the 0x4000 flag.
        assertSame(main, source.trackSelection.group.formats[source.trackSelection.indexInGroup(0)]);

        // A null key URI gives no chunk; an uncached key gives a KeyChunk that requests that URI,
        // with an empty data buffer.
        assertNull(source.createEncryptionKeyChunk(null, 0, false));
        Uri key = key(0);
        KeyChunk chunk = source.createEncryptionKeyChunk(key, 1, false);
        assertEquals(key, chunk.dataSpec.uri);
        assertEquals(0, chunk.data.length);

        java.util.Map cache = (java.util.Map) source.keyCache.value;
        for (int i = 0; i < 6; i++) {
            cache.put(key(i), new byte[16]);
        }
        // Six puts leave five entries, and key 1 is still held, so no chunk is made for it. After
        // key 6 is put, key 2 is the entry missing, so a KeyChunk is created for it again.
        assertEquals(5, cache.size());
        assertNull(source.createEncryptionKeyChunk(key(1), 1, false));
        cache.put(key(6), new byte[16]);
        assertEquals(KeyChunk.class, source.createEncryptionKeyChunk(key(2), 1, false).getClass());
    }

    @Test
    public void findSegmentWalksSegmentsPartsAndTrailingParts() {
        MediaPart p0 = new MediaPart("p0", 0, 1, true, false);
        MediaPart p1 = new MediaPart("p1", 1, 1, false, false);
        MediaSegment s0 = new MediaSegment("s0", 0, 2, Arrays.asList(p0, p1));
        MediaSegment s1 = new MediaSegment("s1", 2, 2, Collections.emptyList());
        MediaPart t0 = new MediaPart("t0", 4, 1, true, true);
        // Media sequence 100 is s0 (two parts) and 101 is s1 (no parts); t0 is the only trailing
        // part.
        HlsPlaylistSnapshot playlist = new HlsPlaylistSnapshot();
        playlist.mediaSequence = 100;
        playlist.segments = Arrays.asList(s0, s1);
        playlist.trailingParts = Collections.singletonList(t0);

        // Sequence 100 with part -1 gives all of s0. Part 2 of s0 is past its two parts, so the
        // result carries sequence 101. Sequence 102 is one past the last segment, so part -1 there
        // lands on t0, and part 1 finds nothing because only one trailing part exists.
        assertSame(s0, HlsChunkSource.findSegment(playlist, 100, -1).segment);
        assertEquals(101, HlsChunkSource.findSegment(playlist, 100, 2).sequenceNumber);
        assertSame(t0, HlsChunkSource.findSegment(playlist, 102, -1).segment);
        assertNull(HlsChunkSource.findSegment(playlist, 102, 1));
    }
}
