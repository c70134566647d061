/*
 * Mutable holder of one chunk's type, timestamp, data, count, size and finish flag.
 */
package unnamed;

public final class ChunkHeader {
	public boolean finished;
	public long timestamp;
	public byte type;
	public byte[] data;
	public int count;
	public int size;
}
