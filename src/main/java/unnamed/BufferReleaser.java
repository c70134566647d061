/*
 * A callback that takes back a ByteBuffer together with whatever held it.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferReleaser {
    void release(ByteBuffer buffer, BufferOwner owner);
}
