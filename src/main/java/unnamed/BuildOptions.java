package unnamed;

/** Options for building a response. */
public interface BuildOptions {
}
