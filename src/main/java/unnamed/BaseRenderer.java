/*
 * A base renderer bound to one sample stream at a time. replaceStream records the stream, its time
 * offset and its start position, and then tells the subclass. readSource pulls samples and shifts
 * their times into renderer time. Subclasses supply the name, the format support, the readiness
 * checks and the render loop.
 */
package unnamed;

/** A renderer reading one track's samples from a SampleStream. */
public abstract class BaseRenderer {
    public final int trackType;
    public final FormatHolder formatHolder = new FormatHolder();
    public SampleStream stream;
    /** Sample times are shifted by this to the renderer's time. */
    public long streamOffsetUs;
    /** Samples before this time are not rendered. */
    public long minimumTimeUs;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    /** Capability bits: format support in the low three bits, the other supports above. */
    public static int createCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        // The parts are ORed together, so each argument must already sit in its own bits; for
        // example, 4 | 8 gives 12.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }

    /** Starts reading a new stream, whose times are offsetUs behind the renderer's. */
    public final void replaceStream(TrackFormat[] formats, SampleStream stream, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
        this.stream = stream;
        this.streamOffsetUs = offsetUs;
        this.minimumTimeUs = startPositionUs;
        // The subclass hook runs after the fields are set, so it can read the new stream and
        // offset.
        onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId);
    }

    /** Reads from the stream; a sample's time comes back in the renderer's time. */
    public final int readSource(FormatHolder holder, DecoderInputBuffer buffer, int flags) {
        int result = stream.readData(holder, buffer, flags);
        // Only result -4 on a buffer without flag 4 is shifted. Example: a sample time of 1000
        // with an offset of 60000000 becomes 60001000.
        if (result == -4 && !buffer.hasFlag(4)) {
            buffer.timeUs += streamOffsetUs;
        }
        return result;
    }

    public abstract String getName();

    public abstract int supportsFormat(TrackFormat format);

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public abstract void onDisabled();

    public abstract void onPositionReset(long positionUs, boolean joining, boolean keyFrameReset);

    public abstract void onStreamChanged(TrackFormat[] formats, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId);
}
