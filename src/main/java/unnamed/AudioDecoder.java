/*
 * Decodes audio input frames by handing their bytes to a FrameParser and storing the parsed frame,
 * with its timing, in the paired output frame. The base is built with two input and two output
 * frames. When decode() is asked to reset, it resets the parser before parsing. A
 * FrameDecodeException from parsing is returned as the decode error, not thrown.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class AudioDecoder extends AudioDecoderBase implements AudioDecoderInterface {
    public final FrameParser decoder;

    public AudioDecoder(FrameParser frameParser) {
        super(new InputFrame[2], new OutputFrame[2]);
        DecoderInputBuffer[] inputBuffers = this.availableInputs;
        // The base's available-input count must equal the array length, so every pooled buffer
        // gets the 1024-byte reservation below.
        Checks.check(this.availableInputCount == inputBuffers.length);
        for (DecoderInputBuffer inputBuffer : inputBuffers) {
            inputBuffer.reserve(1024);
        }
        this.decoder = frameParser;
    }

    @Override
    public final DecodeError createDecodeError(Throwable cause) {
        return new FrameDecodeException("Unexpected decode error", cause);
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new InputFrame(1);
    }

    @Override
    public final OutputBuffer createOutputBuffer() {
        return new OutputFrame(this);
    }

    @Override
    public final DecodeError decode(DecoderInputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset) {
        try {
            // Lets the catch clause below compile.
            if (false) {
                throw (FrameDecodeException) null;
            }
            InputFrame inputFrame = (InputFrame) inputBuffer;
            OutputFrame outputFrame = (OutputFrame) outputBuffer;
            ByteBuffer byteBuffer = inputFrame.data;
            byteBuffer.getClass();
            // Parsing reads the backing array from index 0 up to the limit, so the buffer's
            // position is not used.
            byte[] array = byteBuffer.array();
            int limit = byteBuffer.limit();
            FrameParser frameParser = this.decoder;
            // The reset happens before the parse, so this frame is parsed from fresh parser state.
            if (reset) {
                frameParser.reset();
            }
            ParsedFrame parsedFrame = frameParser.parse(array, 0, limit);
            long timeUs = inputFrame.timeUs;
            long offsetUs = inputFrame.offsetUs;
            outputFrame.timeUs = timeUs;
            outputFrame.frame = parsedFrame;
            // An offset of Long.MAX_VALUE is replaced by the frame time. For example, timeUs 5000
            // gives offsetUs 5000.
            if (offsetUs == Long.MAX_VALUE) {
                offsetUs = timeUs;
            }
            outputFrame.offsetUs = offsetUs;
            outputFrame.pending = false;
            return null;
        } catch (FrameDecodeException e) {
            return e;
        }
    }

    @Override
    public final void seek(long positionUs) {
    }
}
