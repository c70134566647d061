/*
 * Holds an RTSP request that has been sent and still awaits its response: the target URI, the
 * method code, the headers sent and the request-specific extra headers.
 */
package unnamed;

import android.net.Uri;

/** An RTSP request waiting for its response (matched by CSeq). */
public final class PendingRequest {
    public final Uri uri;
    public final int method;
    public final MessageHeaders headers;
    /** The request's own headers beyond the common ones, kept for a retry. */
    public final FrozenMap extraHeaders;

    public PendingRequest(Uri uri, int method, MessageHeaders headers, FrozenMap extraHeaders) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.extraHeaders = extraHeaders;
    }
}
