/*
 * Base of a decoder that holds fixed pools of buffers. The constructor fills the given input and
 * output arrays in place from the subclass factories and counts every slot as available.
 * Subclasses then decode one input into one output per call, and return any failure as a
 * DecodeError.
 */
package unnamed;

/** Decoder with fixed pools of input and output buffers, filled at construction. */
public abstract class AudioDecoderBase {
    public final DecoderInputBuffer[] availableInputs;
    public int availableInputCount;
    public final OutputBuffer[] availableOutputs;
    public int availableOutputCount;

    /**
     * The factory methods run inside this constructor, so they run before any subclass field
     * initialisers.
     */
    public AudioDecoderBase(DecoderInputBuffer[] inputs, OutputBuffer[] outputs) {
        availableInputs = inputs;
        availableInputCount = inputs.length;
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = createInputBuffer();
        }
        availableOutputs = outputs;
        availableOutputCount = outputs.length;
        for (int i = 0; i < outputs.length; i++) {
            outputs[i] = createOutputBuffer();
        }
    }

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract OutputBuffer createOutputBuffer();

    public abstract DecodeError createDecodeError(Throwable cause);

    /** Decodes input into output; returns the error instead of throwing it. */
    public abstract DecodeError decode(DecoderInputBuffer input, OutputBuffer output, boolean reset);
}
