package unnamed;

/** The scope intrinsic measurements run in. */
public interface IntrinsicMeasureContext {
}
