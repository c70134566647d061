/*
 * Anything that can report an integer type code through getType.
 */
package unnamed;

/** Something that reports a numeric type code. */
public interface TypeProvider {
    int getType();
}
