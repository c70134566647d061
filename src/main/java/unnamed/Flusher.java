/*
 * A single-method interface whose flush takes no input and returns nothing.
 */
package unnamed;

public interface Flusher {
    void flush();
}
