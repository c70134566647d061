/*
 * Abstract body that reports its media type and exposes a buffered, closeable source.
 */
package unnamed;

import java.io.Closeable;

import okhttp3.MediaType;
import okio.BufferedSource;

public abstract class BodySource implements Closeable {
    public abstract MediaType contentType();

    public abstract BufferedSource source();
}
