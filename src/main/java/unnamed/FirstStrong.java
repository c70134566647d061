/*
 * A stateless direction algorithm, reached through the shared INSTANCE field.
 */
package unnamed;

/** Text-direction heuristics: the first-strong-character algorithm. */
public final class FirstStrong implements TextDirectionAlgorithm {
    public static final FirstStrong INSTANCE = new FirstStrong();
}
