/*
 * Returns length bytes of the given array, starting at offset.
 */
package unnamed;

public interface ByteRangeCopier {
    byte[] copy(byte[] bytes, int offset, int length);
}
