package unnamed;

/** The input a response is built from. */
public interface BuildInput {
}
