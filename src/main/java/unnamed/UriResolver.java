/*
 * Resolves through java.net.URI, so a malformed base or reference throws IllegalArgumentException.
 */
package unnamed;

import java.net.URI;

public final class UriResolver {
    /** The reference resolved against the base URI (RFC 3986). */
    public static String resolve(String base, String reference) {
        return URI.create(base).resolve(reference).toString();
    }
}
