/*
 * Renders timed metadata from a source stream to a player-state owner. render reads one buffer at
 * a time while nothing is pending, decodes it, flattens wrapped entries through decodeMetadata,
 * and holds the result in pendingMetadata with a timestamp made relative to subsampleOffsetUs.
 * When the adjusted playback position reaches that timestamp, the metadata is delivered, either
 * through a Handler message when a looper was given or directly otherwise. dispatchMetadata then
 * merges it into the owner's media metadata and queues listener events. onStreamChanged creates
 * the decoder and sets the offset, so it must run before render decodes anything.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public final MetadataOutputOwner output;
    public final Handler outputHandler;
    public final MetadataDecoderFactory decoderFactory;
    public final MetadataInputBuffer buffer;
    public MetadataDecoder decoder;
    public boolean inputStreamEnded;
    public boolean outputStreamEnded;
    public long subsampleOffsetUs;
    public long inputPositionUs;
    /**
     * At most one decoded Metadata waits here, and render reads no more input until it is
     * delivered.
     */
    public Metadata pendingMetadata;

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        // For a supported format, the first capability argument is 4 when cryptoType is 0 and 2
        // otherwise. Unsupported formats pass all zeros.
        return this.decoderFactory.supports(format) ? BaseRenderer.createCapabilities((format.cryptoType == 0 ? 4 : 2), 0, 0, 0) : BaseRenderer.createCapabilities(0, 0, 0, 0);
    }

    /**
     * Flattens metadata into decodedEntries. An entry whose format the factory supports is decoded
     * and recursed into, so its inner entries are added instead of the entry itself. Any other
     * entry, including one without a format, is added as it is. The method reuses the renderer's
     * single buffer, clearing and refilling it for each wrapped entry.
     */
    public final void decodeMetadata(Metadata metadata, ArrayList decodedEntries) {
        int index = 0;
        while(true) {
            MetadataEntry[] entries = metadata.entries;
            if(index >= entries.length) {
                break;
            }
            TrackFormat format = entries[index].getFormat();
            if(format != null && this.decoderFactory.supports(format)) {
                MetadataDecoder metadataDecoder = this.decoderFactory.createDecoder(format);
                byte[] bytes = entries[index].getWrappedMetadataBytes();
                bytes.getClass();
                this.buffer.clear();
                this.buffer.reserve(bytes.length);
                this.buffer.data.put(bytes);
                this.buffer.flip();
                Metadata wrapped = metadataDecoder.decode(this.buffer);
                // A null decode result adds nothing for the wrapping entry.
                if(wrapped != null) {
                    this.decodeMetadata(wrapped, decodedEntries);
                }
            }
            else {
                decodedEntries.add(entries[index]);
            }
            ++index;
        }
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        // TIME_UNSET marks the offset as unset. adjustTimestamp() rejects it until
        // onStreamChanged sets a real offset.
        this.subsampleOffsetUs = NetworkConstants.TIME_UNSET;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if(message.what == 1) {
            // Message 1 is what render posts, carrying the Metadata to deliver on the handler's
            // looper thread.
            this.dispatchMetadata(((Metadata)message.obj));
            return true;
        }
        Trace.unexpectedMessage();
        return false;
    }

    @Override
    public final boolean isEnded() {
        return this.outputStreamEnded;
    }

    public MetadataRenderer(MetadataOutputOwner output, Looper looper) {
        super(5);
        this.output = output;
        // Without a looper, render calls dispatchMetadata on its own thread.
        this.outputHandler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = MetadataDecoderFactory.DEFAULT;
        this.buffer = new MetadataInputBuffer(1);
        this.subsampleOffsetUs = NetworkConstants.TIME_UNSET;
    }

    public final long adjustTimestamp(long timeUs) {
        Assertions.checkState(timeUs != NetworkConstants.TIME_UNSET);
        Assertions.checkState(this.subsampleOffsetUs != NetworkConstants.TIME_UNSET);
        // Example: timeUs 5,000,000 with an offset of 1,000,000 gives 4,000,000.
        return timeUs - this.subsampleOffsetUs;
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean keyFrameReset) {
        // Drops any undelivered metadata and clears both end flags, so render reads input again
        // from the new position.
        this.pendingMetadata = null;
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
    }

    public final void dispatchMetadata(Metadata metadata) {
        MetadataOutputOwner owner = this.output;
        MetadataState state = owner.state;
        ListenerSet listeners = state.listeners;
        // The builder starts from the current media metadata, and each entry populates it in
        // order.
        MediaMetadataBuilder builder = state.mediaMetadata.toBuilder();
        for(int index = 0; true; ++index) {
            MetadataEntry[] entries = metadata.entries;
            if(index >= entries.length) {
                break;
            }
            entries[index].populateMediaMetadata(builder);
        }
        state.mediaMetadata = new MediaMetadata(builder);
        MediaMetadata updated = state.buildMediaMetadata();
        // Event 14 is queued only when the rebuilt metadata differs from the stored
        // playlistMetadata. Event 28, with the raw metadata, is queued every time, and flushEvents
        // is then called.
        if(!updated.equals(state.playlistMetadata)) {
            state.playlistMetadata = updated;
            listeners.queueEvent(14, new PlayerEvent(21, owner));
        }
        listeners.queueEvent(28, new PlayerEvent(22, metadata));
        listeners.flushEvents();
    }

    @Override
    public final void onStreamChanged(TrackFormat[] formats, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
        TrackFormat format = formats[0];
        this.decoder = this.decoderFactory.createDecoder(format);
        Metadata metadata = this.pendingMetadata;
        if(metadata != null) {
            long previousOffsetUs = this.subsampleOffsetUs;
            // Rebases pending metadata from the old offset to the new one. Example: pending
            // 3,000,000 with old offset 1,000,000 and new offset 2,000,000 gives 2,000,000.
            long adjustedTimeUs = metadata.presentationTimeUs - offsetUs + previousOffsetUs;
            if(metadata.presentationTimeUs != adjustedTimeUs) {
                metadata = new Metadata(adjustedTimeUs, this.pendingMetadata.entries);
            }
            this.pendingMetadata = metadata;
        }
        this.subsampleOffsetUs = offsetUs;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        boolean keepRendering = true;
        while(keepRendering) {
            // Input is read only when nothing is pending, which keeps at most one metadata item
            // buffered.
            if(!this.inputStreamEnded && this.pendingMetadata == null) {
                this.buffer.clear();
                this.formatHolder.clear();
                int readResult = this.readSource(this.formatHolder, this.buffer, 0);
                switch(readResult) {
                    case -5: {
                        TrackFormat format = this.formatHolder.format;
                        format.getClass();
                        // Result -5 delivered a format, and its subsampleOffsetUs is kept and
                        // copied into later buffers before decoding.
                        this.inputPositionUs = format.subsampleOffsetUs;
                        break;
                    }
                    case -4: {
                        // Result -4 filled the buffer. Flag 4 ends the input, and buffers earlier
                        // than minimumTimeUs are skipped without decoding.
                        if(this.buffer.hasFlag(4)) {
                            this.inputStreamEnded = true;
                        }
                        else if(this.buffer.timeUs >= this.minimumTimeUs) {
                            MetadataInputBuffer inputBuffer = this.buffer;
                            inputBuffer.subsampleOffsetUs = this.inputPositionUs;
                            inputBuffer.flip();
                            Metadata metadata = this.decoder.decode(this.buffer);
                            if(metadata != null) {
                                ArrayList decodedEntries = new ArrayList(metadata.entries.length);
                                this.decodeMetadata(metadata, decodedEntries);
                                // When flattening leaves no entries, nothing becomes pending.
                                if(!decodedEntries.isEmpty()) {
                                    this.pendingMetadata = new Metadata(this.adjustTimestamp(this.buffer.timeUs), ((MetadataEntry[])decodedEntries.toArray(new MetadataEntry[0])));
                                }
                            }
                        }
                    }
                }
            }
            Metadata pending = this.pendingMetadata;
            // The loop stops when nothing is pending or the pending time is still ahead of the
            // adjusted position. Otherwise it delivers the item and loops to read the next buffer.
            if(pending == null || pending.presentationTimeUs > this.adjustTimestamp(positionUs)) {
                keepRendering = false;
            }
            else {
                Metadata toDispatch = this.pendingMetadata;
                Handler handler = this.outputHandler;
                if(handler != null) {
                    handler.obtainMessage(1, toDispatch).sendToTarget();
                }
                else {
                    this.dispatchMetadata(toDispatch);
                }
                this.pendingMetadata = null;
                keepRendering = true;
            }
            // Output ends only after the input has ended and the last pending item has been
            // delivered.
            if(this.inputStreamEnded && this.pendingMetadata == null) {
                this.outputStreamEnded = true;
            }
        }
    }
}
