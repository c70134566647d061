/*
 * owner is fixed at construction, while frame and offsetUs are filled in later.
 */
package unnamed;

/** A decoded frame, owned by the decoder that made it. */
public final class OutputFrame extends OutputBuffer {
    public final AudioDecoderBase owner;
    public ParsedFrame frame;
    public long offsetUs;
    /** True until the decoder has filled the frame. */
    public boolean pending = true;

    /**
     * frame starts null and offsetUs starts at 0.
     */
    public OutputFrame(AudioDecoderBase owner) {
        this.owner = owner;
    }
}
