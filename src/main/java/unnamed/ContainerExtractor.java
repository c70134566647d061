package unnamed;

/** A media container extractor; optional ones are loaded by reflection. */
public interface ContainerExtractor {
}
