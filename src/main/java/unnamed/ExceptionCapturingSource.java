/*
 * Wraps an Okio Source so that any exception from a read is kept in capturedException and then
 * rethrown unchanged. This includes checked IOExceptions, which sneakyThrow passes through without
 * wrapping.
 */
package unnamed;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ExceptionCapturingSource extends ForwardingSource {
    
    public Exception capturedException;
    
    public ExceptionCapturingSource(Source delegate) {
        super(delegate);
    }
    
    @Override
    public final long read(
            Buffer buffer,
            long byteCount) {
        try {
            return super.read(buffer, byteCount);
        } catch (Exception e) {
            // Only the latest failure is kept. It stays set after the exception propagates, so
            // callers can inspect it later.
            capturedException = e;
            throw ExceptionCapturingSource.<RuntimeException>sneakyThrow(e);
        }
    }
    
    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked, so the original throwable leaves as-is, even though read
        // declares no checked exceptions.
        throw (T) throwable;
    }
}
