package unnamed;

/** Makes the extractors that read HLS chunks. */
public interface SourceFactory {
}
