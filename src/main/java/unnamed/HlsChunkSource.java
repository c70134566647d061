package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Builds chunk cursors, seek positions and key chunks from playlist snapshots. An index into
 * emptyTrackGroupTimes, playlistUrls or playlistFormats refers to the same variant.
 */
public final class HlsChunkSource {
    public final PlaylistTracker playlistTracker;
    public final Uri[] playlistUrls;
    public final TrackFormat[] playlistFormats;
    public final SelectorContext trackSelector;
    public final ChunkDataSource mediaDataSource;
    public final ChunkDataSource encryptionDataSource;
    public final SourceFactory dataSourceFactory;
    public final TimestampAdjusters timestampAdjuster;
    public final List muxedCaptionFormats;
    public final ConnectivityHelper keyCache;
    public final FormatGroup emptyTrackGroupTimes;
    public byte[] encryptionIv;
    public FormatSelection chunkQueueHolder;
    public boolean isLoadingPlaylist;
    public Uri playlistUri;
    public boolean isLivePlaylist;
    public Uri pendingPlaylistUri;
    public long liveEdgeTimeUs;
    public PlaylistState currentPlaylistHolder;
    
    public HlsChunkSource(SourceFactory dataSourceFactory, PlaylistTracker playlistTracker, Uri[] playlistUrls,
            TrackFormat[] playlistFormats, FactoryWrapper dataSourceFactoryWithOencryptedLoadErrors,
            TransferObserver transferListener, TimestampAdjusters timestampAdjuster,
            List muxedCaptionFormats, SelectorContext trackSelector) {
        this.dataSourceFactory = dataSourceFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUrls;
        this.playlistFormats = playlistFormats;
        this.timestampAdjuster = timestampAdjuster;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.trackSelector = trackSelector;
        this.keyCache = new ConnectivityHelper(0x1b);
        this.encryptionIv = NetworkConstants.EMPTY_BYTE_ARRAY;
        this.liveEdgeTimeUs = -9223372036854775807L;
        // Media and key loads get separate sources from the same factory. Only the media source
        // reports to the transfer listener, and only when one is given.
        ChunkDataSource dataSource = ((ChunkDataSourceFactory)dataSourceFactoryWithOencryptedLoadErrors.delegate)
                .create();
        
        if (transferListener != null)
            dataSource.addListener(transferListener);
        this.mediaDataSource = dataSource;
        this.encryptionDataSource = ((ChunkDataSourceFactory)dataSourceFactoryWithOencryptedLoadErrors.delegate)
                .create();
        this.emptyTrackGroupTimes = new FormatGroup("", playlistFormats);
        
        List trackSelectorInput = new ArrayList();
        
        // Variants with bit 0x4000 of flags set are left out of the initial selection.
        for (int bcifIterator = 0x0; bcifIterator < playlistUrls.length; ++bcifIterator) {
            if ((playlistFormats[bcifIterator].flags & 0x4000) == 0x0)
                trackSelectorInput.add(bcifIterator);
        }
        
        int[] selectedTracks = IntLists.toArray(trackSelectorInput);
        InitialFormatSelection trackSelectorOutputPacket = new InitialFormatSelection(emptyTrackGroupTimes,
                selectedTracks);
        
        // Requires at least one variant without that bit; with none, selectedTracks is empty and
        // [0] throws. The first remaining variant becomes the selected one.
        trackSelectorOutputPacket.selectedIndex = trackSelectorOutputPacket.indexOfFormat(
                emptyTrackGroupTimes.formats[selectedTracks[0x0]]);
        chunkQueueHolder = trackSelectorOutputPacket;
    }
    
    
    
    /**
     * Maps a sequence number and part index (-1 for the whole segment) to a location. If the part
     * index runs past the segment's parts, the result moves to the next segment or to the first
     * trailing part. Returns null when nothing follows.
     */
    public static SegmentLocation findSegment(HlsPlaylistSnapshot playlistData, long targetedSequenceNumber,
            int targetedPartIndex) {
        long playlistStartSequenceNumber = playlistData.mediaSequence;
        List segmentArrayList = playlistData.trailingParts;
        // Example: mediaSequence 100 with 3 segments and target 103 gives offset 3, equal to the
        // size, so the target lies in trailingParts. An offset below 0 or above the size makes get
        // throw.
        int jobOffsetS = (int) (targetedSequenceNumber - playlistStartSequenceNumber);
        List partArrayList = playlistData.segments;
        
        if (jobOffsetS == partArrayList.size()) {
            if (targetedPartIndex == -1)
                targetedPartIndex = 0x0;
            
            if (targetedPartIndex < segmentArrayList.size())
                return new SegmentLocation((MediaSegmentBase)segmentArrayList.get(targetedPartIndex),
                        targetedSequenceNumber, targetedPartIndex);
        }

        else {
            MediaSegment segment = (MediaSegment)partArrayList.get(jobOffsetS);
            
            if (targetedPartIndex == -1)
                return new SegmentLocation(segment, targetedSequenceNumber, -1);
            
            if (targetedPartIndex < segment.parts.size())
                return new SegmentLocation((MediaSegmentBase)segment.parts.get(targetedPartIndex),
                        targetedSequenceNumber, targetedPartIndex);
            
            ++jobOffsetS;
            
            if (jobOffsetS < partArrayList.size())
                return new SegmentLocation((MediaSegmentBase)partArrayList.get(jobOffsetS),
                        targetedSequenceNumber + 0x1, -1);
            
            if (!segmentArrayList.isEmpty())
                return new SegmentLocation((MediaSegmentBase)segmentArrayList.get(0x0),
                        targetedSequenceNumber + 0x1, 0x0);
        }
        
        return null;
    }
    
    /**
     * One cursor per selected track, in selection order. A track whose snapshot the tracker
     * reports invalid gets ChunkCursor.EMPTY.
     */
    public final ChunkCursor[] createChunkIterators(HlsSegmentChunk previousLoadedChunk,
            long playbackPositionUs) {
        // With no previous chunk, every track counts as a changed playlist.
        int playbackTrackIndex = previousLoadedChunk == null
                ? -1
                : emptyTrackGroupTimes.indexOf(previousLoadedChunk.trackFormat);
        int chunkIteratorCount = chunkQueueHolder.length();
        ChunkCursor[] chunkIterators = new ChunkCursor[chunkIteratorCount];
        
        for (int chunkIteratorIndex = 0x0; chunkIteratorIndex < chunkIteratorCount;
                ++chunkIteratorIndex) {
            int index = chunkQueueHolder.indexInGroup(chunkIteratorIndex);
            Uri selectedPlaylistUrl = playlistUrls[index];
            
            if (!playlistTracker.isSnapshotValid(selectedPlaylistUrl)) {
                chunkIterators[chunkIteratorIndex] = ChunkCursor.EMPTY;
                continue;
            }
            
            HlsPlaylistSnapshot selectedPlaylist = playlistTracker.playlistSnapshot(false, selectedPlaylistUrl);
            
            // getClass() only forces a NullPointerException if the tracker returned no snapshot.
            selectedPlaylist.getClass();
            // Example: a playlist starting at 12,000,000 us with a tracker start of 2,000,000 us
            // lies 10,000,000 us into the period.
            long startOfPlaylistInPeriodUs = selectedPlaylist.startTimeUs
                    - playlistTracker.initialStartTimeUs;
            Pair chunkSeekPosition = getChunkSeekPosition(previousLoadedChunk,
                    index != playbackTrackIndex, selectedPlaylist,
                    startOfPlaylistInPeriodUs, playbackPositionUs);
            long startOfPlaylistSequenceNumber = (long)chunkSeekPosition.first;
            long mediaSequence = selectedPlaylist.mediaSequence;
            List segmentArrayList = selectedPlaylist.trailingParts;
            List partArrayList = selectedPlaylist.segments;
            int chunksOffset = (int) (startOfPlaylistSequenceNumber
                    - mediaSequence);
            List chunks;
            
            // An offset equal to the segment count is kept, because it points at the trailing
            // parts.
            if (chunksOffset < 0 || partArrayList.size() < chunksOffset) {
                FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                
                chunks = ArrayFixedList.EMPTY;
            } else {
                List tempChunks = new ArrayList();
                int partOffset = (int)chunkSeekPosition.second;
                
                if (chunksOffset < partArrayList.size()) {
                    // Part offset 0 takes the whole segment, and a larger in-range offset takes
                    // its remaining parts. Either way that segment is then skipped so it is not
                    // added twice.
                    if (partOffset != -1) {
                        MediaSegment segment = (MediaSegment)partArrayList.get(chunksOffset);
                        
                        if (partOffset == 0)
                            tempChunks.add(segment);
                        
                        else if (partOffset < segment.parts.size())
                            tempChunks.addAll(segment.parts.subList(
                                    partOffset,
                                    segment.parts.size()));
                        ++chunksOffset;
                    }
                    tempChunks.addAll(partArrayList.subList(
                            chunksOffset, partArrayList.size()));
                    partOffset = 0;
                }
                
                // Trailing parts are added only when the playlist sets a part target duration.
                if (selectedPlaylist.partTargetDurationUs != -9223372036854775807L) {
                    if (partOffset == -1)
                        partOffset = 0;
                    
                    if (partOffset < segmentArrayList.size())
                        tempChunks.addAll(
                                segmentArrayList.subList(partOffset,
                                segmentArrayList.size()));
                }
                chunks = Collections.unmodifiableList(tempChunks);
            }
            
            chunkIterators[chunkIteratorIndex] = new PlaylistChunkCursor(
                    startOfPlaylistInPeriodUs, chunks);
        }
        return chunkIterators;
    }
    /**
     * Returns 1 for a whole-segment chunk. For a part it returns 0 when the part is marked
     * preload, 1 when its resolved URI still matches the chunk's request URI, and 2 when the part
     * is gone or its URI changed. A sequence number before the playlist window also gives 1. The
     * argument must not be null.
     */
    public final int getChunkAvailability(HlsSegmentChunk previousLoadedChunk) {
        int chunkAvailability = 0x1;
        
        if (previousLoadedChunk.partIndex != -1) {
            int j = emptyTrackGroupTimes.indexOf(previousLoadedChunk.trackFormat);
            Uri currentURI = playlistUrls[j];
            HlsPlaylistSnapshot playlist = playlistTracker.playlistSnapshot(false, currentURI);
    
            playlist.getClass();
            List segmentArrayList = playlist.trailingParts;
            List partArrayList = playlist.segments;
            int bcifIterator = (int) (previousLoadedChunk.chunkIndex
                    - playlist.mediaSequence);
        
            if (bcifIterator >= 0) {
                List segmentOrPartArray;
            
                if (bcifIterator < partArrayList.size())
                    segmentOrPartArray = ((MediaSegment)partArrayList.get(bcifIterator)).parts;
                else
                    segmentOrPartArray = segmentArrayList;
                    
                bcifIterator = previousLoadedChunk.partIndex;
                
                if (bcifIterator < segmentOrPartArray.size()) {
                    MediaPart segmentBase = (MediaPart)segmentOrPartArray.get(bcifIterator);
                
                    if (segmentBase.preload)
                        return 0x0;
                
                    currentURI = Uri.parse(UriResolver.resolve(playlist.baseUri, segmentBase.url));
                
                    if (Objects.equals(currentURI, previousLoadedChunk.dataSpec.uri))
                        return chunkAvailability;
                }
                return 0x2;
            }
        }
        
        return chunkAvailability;
    }
    
    /**
     * Returns (sequence number, part index or -1) where loading should continue.
     */
    public final Pair getChunkSeekPosition(
            HlsSegmentChunk previousLoadedChunk, boolean changedPlaylist,
            HlsPlaylistSnapshot chosenPlaylist, long
            startOfPlaylistInPeriodUs, long playbackPositionUs) {
        int sequenceNumberIndex = -1;
    
        // On the same playlist as the previous chunk, loading continues from that chunk rather
        // than searching by time.
        if (previousLoadedChunk != null
                && !changedPlaylist) {
            long nextMediaSequence;
            long startOfPlaylistSequenceNumber =
                    previousLoadedChunk.chunkIndex;
            int partIndex = previousLoadedChunk.partIndex;
            
            // A completed whole segment moves on to the next one, and a completed part moves to
            // the next part of the same segment. An unfinished chunk is loaded again at the same
            // position.
            if (previousLoadedChunk.loadCompleted) {
                nextMediaSequence = partIndex == -1 ? previousLoadedChunk.nextChunkIndex()
                        : startOfPlaylistSequenceNumber;
                if (partIndex != -1)
                    sequenceNumberIndex = partIndex + 0x1;
            } else {
                nextMediaSequence = startOfPlaylistSequenceNumber;
                sequenceNumberIndex = partIndex;
            }
    
            return new Pair(nextMediaSequence, sequenceNumberIndex);
        }
        
        long endOfPlaylistInPeriodUs = chosenPlaylist.durationUs
                + startOfPlaylistInPeriodUs;
        // Live playlists and first loads search from the playback position; otherwise the search
        // starts at the previous chunk's start.
        long targetedSegmentPositionUs = previousLoadedChunk == null
                || isLivePlaylist
                ? playbackPositionUs
                : previousLoadedChunk.startTimeUs;
        
        // A position at or past the end of a playlist without an end tag maps to the segment after
        // the last one. Example: mediaSequence 50 with 4 segments gives 54.
        if (!chosenPlaylist.hasEndTag
                && targetedSegmentPositionUs >= endOfPlaylistInPeriodUs) {
            long mediaSequence = chosenPlaylist.mediaSequence;
            List partArrayList = chosenPlaylist.segments;
            
            return new Pair(mediaSequence + partArrayList.size(),
                    sequenceNumberIndex);
        }
        
        Long targetedSegmentPercentageCompleted;
        
        targetedSegmentPercentageCompleted = targetedSegmentPositionUs
                - startOfPlaylistInPeriodUs;
        
        long targetedSegmentSequenceNumber = chosenPlaylist.mediaSequence;
        List segmentArrayList = chosenPlaylist.trailingParts;
        List partArrayList = chosenPlaylist.segments;
        boolean interval;
        
        if (playlistTracker.live && previousLoadedChunk != null)
            interval = false;
        
        else
            interval = true;
        
        int resultIndex = NetworkConstants.binarySearchFloor(partArrayList,
                targetedSegmentPercentageCompleted, interval);
        
        targetedSegmentSequenceNumber += resultIndex;
        
        // For live playlists, loading should start at an independent part that contains the
        // position, not at the segment start.
        if (playlistTracker.live) {
            if (resultIndex >= 0) {
                List startOfPlaylistSegmentArrayList;
                
                if (!partArrayList.isEmpty()) {
                    MediaSegment segment = (MediaSegment)partArrayList.get(resultIndex);
                    
                    // A position inside the found segment searches that segment's parts; a
                    // position past its end searches trailingParts.
                    if (targetedSegmentPercentageCompleted < segment.startTimeUs
                            + segment.durationUs)
                        startOfPlaylistSegmentArrayList = segment.parts;
                    else
                        startOfPlaylistSegmentArrayList = segmentArrayList;
                } else
                    startOfPlaylistSegmentArrayList = segmentArrayList;
                
                for (resultIndex = 0x0; resultIndex
                        < startOfPlaylistSegmentArrayList.size();
                        ++resultIndex) {
                    MediaPart segment = (MediaPart)startOfPlaylistSegmentArrayList.get(
                            resultIndex);
                    
                    // Only the first part ending after the position is considered. If it is not
                    // independent, the search stops and the whole segment is used.
                    if (targetedSegmentPercentageCompleted < segment.startTimeUs
                            + segment.durationUs) {
                        if (segment.independent) {
                            long j = 0x0;
                            
                            // Trailing parts belong to the segment after the last full one, hence
                            // the extra one. Example: mediaSequence 50 and floor index 3 of 4
                            // segments give 53, or 54 for a trailing part.
                            if (startOfPlaylistSegmentArrayList
                                    == segmentArrayList) {
                                if (!partArrayList.isEmpty())
                                    j = 0x1;
                            }
                            return new Pair(
                                    targetedSegmentSequenceNumber + j,
                                    resultIndex);
                        }
                        break;
                    }
                }
            }
        }
        
        return new Pair(targetedSegmentSequenceNumber,
                sequenceNumberIndex);
    }
    
    /**
     * Returns null for a null URI or for a key already in the cache. Otherwise it returns a chunk
     * that loads the key through encryptionDataSource.
     */
    public final KeyChunk createEncryptionKeyChunk(Uri keyUri, int segmentBasedIndex,
            boolean actualPlaylistIndex) {
        AbstractMap keyDataSource = (BoundedLinkedMap) keyCache.value;
        
        if (keyUri == null)
            return null;
        
        // A cached key is removed and put back under the same URI, and no chunk is built.
        byte[] encryptionKey = (byte[]) keyDataSource.remove(keyUri);
        
        if (encryptionKey != null) {
            encryptionKey = (byte[]) keyDataSource.put(keyUri, encryptionKey);
            
            return null;
        }
        
        KeyChunk keyChunk = new KeyChunk(encryptionDataSource,
                new DataRequestSpec(keyUri, 0x1, null,
                Collections.EMPTY_MAP, 0L, -1L, null, 0x1),
                0x3, playlistFormats[segmentBasedIndex],
                chunkQueueHolder.selectionReason(),
                chunkQueueHolder.selectionData(), -9223372036854775807L, -9223372036854775807L);
        
        keyChunk.data = encryptionIv == null ? NetworkConstants.EMPTY_BYTE_ARRAY
                : encryptionIv;
        return keyChunk;
    }
}
