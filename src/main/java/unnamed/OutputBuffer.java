/*
 * timeUs is mutable and starts at 0 until set.
 */
package unnamed;

/** Output of a decoder. */
public abstract class OutputBuffer {
    public long timeUs;
}
