/*
 * Sets up media and key data sources and an initial track selection over the variant formats. It
 * then answers loading questions from playlist snapshots. getChunkSeekPosition chooses the next
 * (sequence number, part index) pair from the previous chunk or the playback position.
 * createChunkIterators uses that pair for each selected track to list the remaining segments and
 * parts. findSegment resolves a pair to one segment or part. getChunkAvailability checks whether a
 * loaded part still matches its playlist entry. createEncryptionKeyChunk returns null for a cached
 * key, or else builds a load for it. A part index of -1 means a whole segment.
 */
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
 * trackGroup, playlistUrls or playlistFormats refers to the same variant.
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
    /**
     * Its value is used as a BoundedLinkedMap from key Uri to key bytes by
     * createEncryptionKeyChunk.
     */
    public final ConnectivityHelper keyCache;
    public final FormatGroup trackGroup;
    /**
     * Starts as the empty array and becomes the data of every key chunk created.
     */
    public byte[] encryptionIv;
    public FormatSelection trackSelection;
    public boolean isLoadingPlaylist;
    public Uri playlistUri;
    /**
     * When true, getChunkSeekPosition targets the playback position instead of the previous
     * chunk's start time.
     */
    public boolean isLivePlaylist;
    public Uri pendingPlaylistUri;
    public long liveEdgeTimeUs;
    public PlaylistState currentPlaylistHolder;
    
    public HlsChunkSource(SourceFactory dataSourceFactory, PlaylistTracker playlistTracker, Uri[] playlistUrls,
            TrackFormat[] playlistFormats, FactoryWrapper sourceFactoryWrapper,
            TransferObserver transferListener, TimestampAdjusters timestampAdjuster,
            List muxedCaptionFormats, SelectorContext trackSelector) {
        this.dataSourceFactory = dataSourceFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUrls;
        this.playlistFormats = playlistFormats;
        this.timestampAdjuster = timestampAdjuster;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.trackSelector = trackSelector;
        this.keyCache = new ConnectivityHelper(27);
        this.encryptionIv = NetworkConstants.EMPTY_BYTE_ARRAY;
        this.liveEdgeTimeUs = NetworkConstants.TIME_UNSET;
        // Two separate sources come from the same factory. Only the media source gets the transfer
        // listener; the key source does not.
        ChunkDataSource dataSource = ((ChunkDataSourceFactory)sourceFactoryWrapper.delegate)
                .create();
        
        if (transferListener != null)
            dataSource.addListener(transferListener);
        this.mediaDataSource = dataSource;
        this.encryptionDataSource = ((ChunkDataSourceFactory)sourceFactoryWrapper.delegate)
                .create();
        // The group is built from all formats in order, so a group index equals a playlist index.
        this.trackGroup = new FormatGroup("", playlistFormats);
        
        List trackSelectorInput = new ArrayList();
        
        // Variants with bit 0x4000 of flags set are left out of the initial selection.
        for (int i = 0; i < playlistUrls.length; ++i) {
            if ((playlistFormats[i].flags & 0x4000) == 0)
                trackSelectorInput.add(i);
        }
        
        // selectedTracks[0] is read below, so at least one variant must have bit 0x4000 clear, or
        // indexing the empty array throws.
        int[] selectedTracks = IntLists.toArray(trackSelectorInput);
        InitialFormatSelection selection = new InitialFormatSelection(trackGroup,
                selectedTracks);
        
        // The initial choice is the first eligible variant, expressed as its position within the
        // selection.
        selection.selectedIndex = selection.indexOfFormat(
                trackGroup.formats[selectedTracks[0]]);
        trackSelection = selection;
    }
    
    
    
    /**
     * Maps a sequence number to a list index by subtracting mediaSequence. The target must lie
     * between mediaSequence and mediaSequence plus the segment count, or segments.get throws.
     * Example with mediaSequence 100 and 3 segments: (102, -1) returns segment 2 whole. (102, 5)
     * on a segment with 2 parts steps past the last segment, so it returns trailing part 0 with
     * sequence 103, or null when there are no trailing parts.
     */
    public static SegmentLocation findSegment(HlsPlaylistSnapshot playlistData, long targetedSequenceNumber,
            int targetedPartIndex) {
        long playlistStartSequenceNumber = playlistData.mediaSequence;
        List trailingParts = playlistData.trailingParts;
        int segmentIndexInPlaylist = (int) (targetedSequenceNumber - playlistStartSequenceNumber);
        List segments = playlistData.segments;
        
        // An index equal to the size means the segment still being built, which exists only as
        // trailing parts; -1 is treated as part 0.
        if (segmentIndexInPlaylist == segments.size()) {
            if (targetedPartIndex == -1)
                targetedPartIndex = 0;
            
            if (targetedPartIndex < trailingParts.size())
                return new SegmentLocation((MediaSegmentBase)trailingParts.get(targetedPartIndex),
                        targetedSequenceNumber, targetedPartIndex);
        }

        else {
            MediaSegment segment = (MediaSegment)segments.get(segmentIndexInPlaylist);
            
            if (targetedPartIndex == -1)
                return new SegmentLocation(segment, targetedSequenceNumber, -1);
            
            if (targetedPartIndex < segment.parts.size())
                return new SegmentLocation((MediaSegmentBase)segment.parts.get(targetedPartIndex),
                        targetedSequenceNumber, targetedPartIndex);
            
            ++segmentIndexInPlaylist;
            
            if (segmentIndexInPlaylist < segments.size())
                return new SegmentLocation((MediaSegmentBase)segments.get(segmentIndexInPlaylist),
                        targetedSequenceNumber + 1, -1);
            
            if (!trailingParts.isEmpty())
                return new SegmentLocation((MediaSegmentBase)trailingParts.get(0),
                        targetedSequenceNumber + 1, 0);
        }
        
        return null;
    }
    
    public final ChunkCursor[] createChunkIterators(HlsSegmentChunk previousLoadedChunk,
            long playbackPositionUs) {
        // With no previous chunk, this is -1, so every track is treated as a changed playlist.
        int playbackTrackIndex = previousLoadedChunk == null
                ? -1
                : trackGroup.indexOf(previousLoadedChunk.trackFormat);
        int chunkIteratorCount = trackSelection.length();
        ChunkCursor[] chunkIterators = new ChunkCursor[chunkIteratorCount];
        
        for (int chunkIteratorIndex = 0; chunkIteratorIndex < chunkIteratorCount;
                ++chunkIteratorIndex) {
            int index = trackSelection.indexInGroup(chunkIteratorIndex);
            Uri selectedPlaylistUrl = playlistUrls[index];
            
            // A track without a valid snapshot gets the empty cursor and is not searched.
            if (!playlistTracker.isSnapshotValid(selectedPlaylistUrl)) {
                chunkIterators[chunkIteratorIndex] = ChunkCursor.EMPTY;
                continue;
            }
            
            HlsPlaylistSnapshot selectedPlaylist = playlistTracker.playlistSnapshot(false, selectedPlaylistUrl);
            
            // Throws NullPointerException if the tracker returned no snapshot.
            selectedPlaylist.getClass();
            // Playlist start relative to the tracker's initial start time; chunk times in the
            // cursor are offset by this.
            long startOfPlaylistInPeriodUs = selectedPlaylist.startTimeUs
                    - playlistTracker.initialStartTimeUs;
            // changedPlaylist is true for every track except the one the previous chunk came from,
            // so only that track continues by sequence number.
            Pair chunkSeekPosition = getChunkSeekPosition(previousLoadedChunk,
                    index != playbackTrackIndex, selectedPlaylist,
                    startOfPlaylistInPeriodUs, playbackPositionUs);
            long startOfPlaylistSequenceNumber = (long)chunkSeekPosition.first;
            long mediaSequence = selectedPlaylist.mediaSequence;
            List trailingParts = selectedPlaylist.trailingParts;
            List segments = selectedPlaylist.segments;
            // Example: with mediaSequence 100, a seek to 98 gives -2, and a seek to 105 over 4
            // segments gives 5. Both produce an empty list below.
            int chunksOffset = (int) (startOfPlaylistSequenceNumber
                    - mediaSequence);
            List chunks;
            
            if (chunksOffset < 0 || segments.size() < chunksOffset) {
                chunks = ArrayFixedList.EMPTY;
            } else {
                List tempChunks = new ArrayList();
                int partOffset = (int)chunkSeekPosition.second;
                
                // An offset equal to the size skips the full segments and keeps partOffset for the
                // trailing parts.
                if (chunksOffset < segments.size()) {
                    if (partOffset != -1) {
                        MediaSegment segment = (MediaSegment)segments.get(chunksOffset);
                        
                        // Part 0 takes the whole segment. A later part takes that segment's
                        // remaining parts; for example, partOffset 2 of 5 takes parts 2 to 4. An
                        // offset past the last part adds nothing from it. Either way the cursor
                        // moves on to the next segment.
                        if (partOffset == 0)
                            tempChunks.add(segment);
                        
                        else if (partOffset < segment.parts.size())
                            tempChunks.addAll(segment.parts.subList(
                                    partOffset,
                                    segment.parts.size()));
                        ++chunksOffset;
                    }
                    tempChunks.addAll(segments.subList(
                            chunksOffset, segments.size()));
                    // After full segments are listed, the trailing parts start from the first one.
                    partOffset = 0;
                }
                
                // Trailing parts are listed only when the playlist declares a part target
                // duration.
                if (selectedPlaylist.partTargetDurationUs != NetworkConstants.TIME_UNSET) {
                    if (partOffset == -1)
                        partOffset = 0;
                    
                    if (partOffset < trailingParts.size())
                        tempChunks.addAll(
                                trailingParts.subList(partOffset,
                                trailingParts.size()));
                }
                chunks = Collections.unmodifiableList(tempChunks);
            }
            
            chunkIterators[chunkIteratorIndex] = new PlaylistChunkCursor(
                    startOfPlaylistInPeriodUs, chunks);
        }
        return chunkIterators;
    }
    /**
     * Returns 1 when the previous chunk was a whole segment, its sequence number has left the
     * playlist, or its part still resolves to the loaded URI. Returns 0 when the part is a preload
     * hint. Returns 2 when the part index is out of range or the URI has changed.
     */
    public final int getChunkAvailability(HlsSegmentChunk previousLoadedChunk) {
        int chunkAvailability = 1;
        
        if (previousLoadedChunk.partIndex != -1) {
            int trackIndex = trackGroup.indexOf(previousLoadedChunk.trackFormat);
            Uri currentURI = playlistUrls[trackIndex];
            HlsPlaylistSnapshot playlist = playlistTracker.playlistSnapshot(false, currentURI);
    
            playlist.getClass();
            List trailingParts = playlist.trailingParts;
            List segments = playlist.segments;
            // A negative index means the sequence number is now before the playlist start, which
            // returns 1.
            int index = (int) (previousLoadedChunk.chunkIndex
                    - playlist.mediaSequence);
        
            if (index >= 0) {
                List segmentOrPartArray;
            
                // A sequence number past the last full segment refers to the trailing parts.
                if (index < segments.size())
                    segmentOrPartArray = ((MediaSegment)segments.get(index)).parts;
                else
                    segmentOrPartArray = trailingParts;
                    
                index = previousLoadedChunk.partIndex;
                
                if (index < segmentOrPartArray.size()) {
                    MediaPart part = (MediaPart)segmentOrPartArray.get(index);
                
                    if (part.preload)
                        return 0;
                
                    // The part URL is resolved against the playlist base URI before it is compared
                    // with the URI the chunk was loaded from.
                    currentURI = Uri.parse(UriResolver.resolve(playlist.baseUri, part.url));
                
                    if (Objects.equals(currentURI, previousLoadedChunk.dataSpec.uri))
                        return chunkAvailability;
                }
                return 2;
            }
        }
        
        return chunkAvailability;
    }
    
    /**
     * Returns a Pair of (sequence number, part index), where -1 is a whole segment. It continues
     * from the previous chunk when staying on the same playlist, and otherwise searches by time.
     */
    public final Pair getChunkSeekPosition(
            HlsSegmentChunk previousLoadedChunk, boolean changedPlaylist,
            HlsPlaylistSnapshot chosenPlaylist, long
            startOfPlaylistInPeriodUs, long playbackPositionUs) {
        int nextPartIndex = -1;
    
        // Continuing on one playlist: a completed segment moves to nextChunkIndex(), a completed
        // part moves to the next part of the same sequence, and an incomplete load retries the
        // same position. Example: part 3 of sequence 42 completed gives (42, 4).
        if (previousLoadedChunk != null
                && !changedPlaylist) {
            long nextMediaSequence;
            long startOfPlaylistSequenceNumber =
                    previousLoadedChunk.chunkIndex;
            int partIndex = previousLoadedChunk.partIndex;
            
            if (previousLoadedChunk.loadCompleted) {
                nextMediaSequence = partIndex == -1 ? previousLoadedChunk.nextChunkIndex()
                        : startOfPlaylistSequenceNumber;
                if (partIndex != -1)
                    nextPartIndex = partIndex + 1;
            } else {
                nextMediaSequence = startOfPlaylistSequenceNumber;
                nextPartIndex = partIndex;
            }
    
            return new Pair(nextMediaSequence, nextPartIndex);
        }
        
        long endOfPlaylistInPeriodUs = chosenPlaylist.durationUs
                + startOfPlaylistInPeriodUs;
        // The target time is the playback position when there is no previous chunk or the playlist
        // is live; otherwise it is the previous chunk's start.
        long targetedSegmentPositionUs = previousLoadedChunk == null
                || isLivePlaylist
                ? playbackPositionUs
                : previousLoadedChunk.startTimeUs;
        
        // A playlist without an end tag whose end has been reached returns the sequence just after
        // its last segment. Example: mediaSequence 100 with 5 segments gives (105, -1).
        if (!chosenPlaylist.hasEndTag
                && targetedSegmentPositionUs >= endOfPlaylistInPeriodUs) {
            long mediaSequence = chosenPlaylist.mediaSequence;
            List segments = chosenPlaylist.segments;
            
            return new Pair(mediaSequence + segments.size(),
                    nextPartIndex);
        }
        
        Long targetPositionInPlaylistUs;
        
        // The target is made relative to the playlist start, to match the segment times searched
        // below.
        targetPositionInPlaylistUs = targetedSegmentPositionUs
                - startOfPlaylistInPeriodUs;
        
        long targetedSegmentSequenceNumber = chosenPlaylist.mediaSequence;
        List trailingParts = chosenPlaylist.trailingParts;
        List segments = chosenPlaylist.segments;
        boolean stayInBounds;
        
        // stayInBounds is false only for a live tracker that already has a previous chunk.
        if (playlistTracker.live && previousLoadedChunk != null)
            stayInBounds = false;
        
        else
            stayInBounds = true;
        
        // The index found in segments for the target time is added to mediaSequence to form the
        // sequence number.
        int resultIndex = NetworkConstants.binarySearchFloor(segments,
                targetPositionInPlaylistUs, stayInBounds);
        
        targetedSegmentSequenceNumber += resultIndex;
        
        // For a live tracker, the search goes on into parts. It looks for the first part whose
        // time range contains the target, and returns it only if the part is independent. A
        // dependent part falls back to the whole segment.
        if (playlistTracker.live) {
            if (resultIndex >= 0) {
                List parts;
                
                if (!segments.isEmpty()) {
                    MediaSegment segment = (MediaSegment)segments.get(resultIndex);
                    
                    // If the target lies inside the found segment, that segment's parts are
                    // searched; otherwise the trailing parts are searched.
                    if (targetPositionInPlaylistUs < segment.startTimeUs
                            + segment.durationUs)
                        parts = segment.parts;
                    else
                        parts = trailingParts;
                } else
                    parts = trailingParts;
                
                for (resultIndex = 0; resultIndex
                        < parts.size();
                        ++resultIndex) {
                    MediaPart part = (MediaPart)parts.get(
                            resultIndex);
                    
                    if (targetPositionInPlaylistUs < part.startTimeUs
                            + part.durationUs) {
                        if (part.independent) {
                            long trailingOffset = 0;
                            
                            // Trailing parts after existing segments belong to the next sequence
                            // number, hence the offset of 1.
                            if (parts
                                    == trailingParts) {
                                if (!segments.isEmpty())
                                    trailingOffset = 1;
                            }
                            return new Pair(
                                    targetedSegmentSequenceNumber + trailingOffset,
                                    resultIndex);
                        }
                        break;
                    }
                }
            }
        }
        
        return new Pair(targetedSegmentSequenceNumber,
                nextPartIndex);
    }
    
    /**
     * Returns null when there is no key URI or the key is already cached; otherwise it returns a
     * chunk that loads the key.
     */
    public final KeyChunk createEncryptionKeyChunk(Uri keyUri, int selectedIndex,
            boolean actualPlaylistIndex) {
        AbstractMap keys = (BoundedLinkedMap) keyCache.value;
        
        if (keyUri == null)
            return null;
        
        // Removing and putting the entry back re-inserts it, so an insertion-ordered map treats
        // the key as the latest one used.
        byte[] encryptionKey = (byte[]) keys.remove(keyUri);
        
        if (encryptionKey != null) {
            keys.put(keyUri, encryptionKey);
            
            return null;
        }
        
        // The request covers the whole key resource (position 0, length -1), using the selected
        // variant's format and the current selection reason and data, with unset start and end
        // times.
        KeyChunk keyChunk = new KeyChunk(encryptionDataSource,
                new DataRequestSpec(keyUri, 1, null,
                Collections.EMPTY_MAP, 0L, -1L, null, 1),
                3, playlistFormats[selectedIndex],
                trackSelection.selectionReason(),
                trackSelection.selectionData(), NetworkConstants.TIME_UNSET, NetworkConstants.TIME_UNSET);
        
        keyChunk.data = encryptionIv == null ? NetworkConstants.EMPTY_BYTE_ARRAY
                : encryptionIv;
        return keyChunk;
    }
}
