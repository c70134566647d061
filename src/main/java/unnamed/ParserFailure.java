/*
 * IOException for malformed input; malformed is a factory that builds one from a message and a
 * cause, so callers can throw its result.
 */
package unnamed;

import java.io.IOException;

/** Malformed media or protocol data. */
public final class ParserFailure extends IOException {
    public ParserFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserFailure malformed(String message, Throwable cause) {
        return new ParserFailure(message, cause);
    }
}
