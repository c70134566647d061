/*
 * encode writes payload's fields into context and may throw IOException to abort the write.
 */
package unnamed;

import java.io.IOException;

/** Writes an object's fields into an encoder context. */
public interface ObjectEncoder {
    void encode(Object payload, Object context) throws IOException;
}
