package unnamed;

/** What held a buffer. */
public interface BufferOwner {
}
