/*
 * Wraps a stream it neither opens nor closes.
 */
package unnamed;

import java.io.OutputStream;

/** The stream a store writes its value to. */
public final class OutputHolder {
    public final OutputStream stream;

    public OutputHolder(OutputStream stream) {
        this.stream = stream;
    }
}
