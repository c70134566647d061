package unnamed;

/** Whether a decoder can be reused for a new format. */
public final class DecoderEvaluation {
}
