/*
 * Delegates header conversion to CallSession.toHeaderMap, always passing false as its flag.
 */
package unnamed;

import java.util.Map;

public final class HeaderMapper {
    private HeaderMapper() {
    }

    /** The custom ("X-...") headers the server takes; a null map gives an empty one. */
    public static Map<String, String> toHeaders(Map<String, String> headers) {
        return CallSession.toHeaderMap(headers, false);
    }
}
