/*
 * An immutable description of one load request, filled once through the constructor and then read
 * field by field by whatever opens the data.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/** What to load: URI, HTTP method, body, headers, byte range, cache key and flags. */
public final class DataRequestSpec {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] body;
    public final Map headers;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    /**
     * Every argument is stored as given: body and headers are the caller's own objects, not
     * copies, so changing them later also changes this spec.
     */
    public DataRequestSpec(Uri uri, int httpMethod, byte[] body, Map headers, long position, long length, String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.body = body;
        this.headers = headers;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
